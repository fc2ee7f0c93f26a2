package com.zjrb.passport.Entity;

/**
 * Stand-in for the ZJRB passport SDK's third-party uid answer (not served).
 */
public class UidInfo {
    private final String uid;

    public UidInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
