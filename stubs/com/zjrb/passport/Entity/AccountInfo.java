package com.zjrb.passport.Entity;

/**
 * Stand-in for the ZJRB passport SDK's account detail (not served): the third-party sign-ins
 * bound to the account.
 */
public class AccountInfo {
    public static class ThirdPartiesBean {
        private final String name;
        private final int auth_type;

        public ThirdPartiesBean(String name, int authType) {
            this.name = name;
            this.auth_type = authType;
        }

        public String getName() {
            return name;
        }

        public int getAuth_type() {
            return auth_type;
        }
    }
}
