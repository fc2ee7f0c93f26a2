/*
 * Abstract adapter with four no-op share callbacks that subclasses override in any subset. It does
 * not extend UMengBaseListener, so the refusal callbacks are not part of it.
 */
package com.pribevan.umeng_tools.share.listener;

import com.pribevan.umeng_tools.common.PlatformType;

/**
 * Share callbacks with empty defaults, so a caller overrides only those it needs.
 */
public abstract class UMengShareSimpleListener {
    public void onStart(PlatformType platformType) {
    }

    public void onResult(PlatformType platformType) {
    }

    public void onError(PlatformType platformType, String message) {
    }

    public void onCancel(PlatformType platformType) {
    }
}
