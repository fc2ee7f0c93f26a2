/*
 * Nothing in this stub reads host or debug; events are logged only when ShwAnalytics holds a
 * config at all.
 */
package com.shuwen.analytics;

/**
 * Stand-in for the Shuwen analytics SDK's configuration (the SDK is not served).
 */
public class ShwConfig {
    final String host;
    final boolean debug;

    ShwConfig(String host, boolean debug) {
        this.host = host;
        this.debug = debug;
    }

    public static class Builder {
        private String host;
        private boolean debug;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ShwConfig build() {
            return new ShwConfig(host, debug);
        }
    }
}
