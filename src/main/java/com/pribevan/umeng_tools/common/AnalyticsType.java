/*
 * Two modes only; UMengAnalytics starts in AUTO until setAnalyticsType changes it.
 */
package com.pribevan.umeng_tools.common;

/**
 * How Umeng analytics counts pages: automatically, or by the app's own calls.
 */
public enum AnalyticsType {
    AUTO, MANUAL
}
