package com.zjrb.passport.Entity;

/**
 * Stand-in for the ZJRB passport SDK's account-exists answer (not served).
 */
public class CheckPhoneInfo {
    private final boolean exist;

    public CheckPhoneInfo(boolean exist) {
        this.exist = exist;
    }

    public boolean isExist() {
        return exist;
    }
}
