package com.trs.ta.entity;

/**
 * Stand-in for the TRS TA analytics SDK's account event types (the SDK is not served).
 */
public enum TRSAccountEventType {
    LOGIN, LOGOUT, MODIFY
}
