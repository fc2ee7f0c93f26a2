package com.zjrb.passport.Entity;

import java.util.List;

/**
 * Stand-in for the ZJRB passport SDK's account detail (not served): the account's phone (empty
 * when none is bound) and the third-party sign-ins bound to the account.
 */
public class AccountInfo {
    private final String phone_number;
    private final List<ThirdPartiesBean> third_parties;

    public AccountInfo(String phoneNumber, List<ThirdPartiesBean> thirdParties) {
        this.phone_number = phoneNumber;
        this.third_parties = thirdParties;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public List<ThirdPartiesBean> getThird_parties() {
        return third_parties;
    }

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
