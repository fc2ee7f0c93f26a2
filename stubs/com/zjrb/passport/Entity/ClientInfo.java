package com.zjrb.passport.Entity;

/**
 * Stand-in for the ZJRB passport SDK's client registration answer (not served).
 */
public class ClientInfo {
    private final String signature_key;

    public ClientInfo(String signatureKey) {
        this.signature_key = signatureKey;
    }

    public String getSignature_key() {
        return signature_key;
    }
}
