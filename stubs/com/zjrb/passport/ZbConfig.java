package com.zjrb.passport;

/**
 * Stand-in for the ZJRB passport SDK's configuration (not served): what the app sets, plus the
 * session cookie the stand-in passport server hands out on initApp (sent with each call).
 */
public class ZbConfig {
    int envType;
    boolean debug;
    String host;
    String appVersion;
    int clientId;
    String cookie;
    String signatureKey;
    String captchaType = "";

    public String getCookie() {
        return cookie;
    }

    public void setSignatureKey(String signatureKey) {
        this.signatureKey = signatureKey;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public static class Builder {
        final ZbConfig config = new ZbConfig();

        public Builder setEnvType(int envType) {
            config.envType = envType;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setHost(String host) {
            config.host = host;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setClientId(int clientId) {
            config.clientId = clientId;
            return this;
        }
    }
}
