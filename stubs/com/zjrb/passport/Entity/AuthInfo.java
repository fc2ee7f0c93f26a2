package com.zjrb.passport.Entity;

/**
 * Stand-in for the ZJRB passport SDK's sign-in answer (not served): the one-time authorisation
 * code the app hands its own server.
 */
public class AuthInfo {
    private final String code;

    public AuthInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
