package com.trs.ta.entity;

/**
 * Stand-in for the TRS TA analytics SDK's user account (the SDK is not served).
 */
public class TRSUserAccount {
    private final String userId;
    private String name;

    public TRSUserAccount(String userId) {
        this.userId = userId;
    }

    public TRSUserAccount name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "TRSUserAccount[" + userId + "," + name + "]";
    }
}
