/*
 * Sign-in response: streak length, experience and points earned, and a calendar card. The card's
 * fields are all kept as the strings received.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * Answer of the daily sign-in: the streak, what it earned and the calendar card.
 */
public class SignedBean extends BaseResponse {
    public int serialdays;
    public int signExperience;
    public int signIntegral;
    public SignCommonInfoBean signCommonInfo;

    public static class SignCommonInfoBean {
        public String date;
        public String weekday;
        public String holiday;
        public String day;
        public String lunar_year;
        public String animals_year;
        public String lunar;
        public List<String> suits;
        public List<String> avoids;
    }

    @Override
    public String toString() {
        // Prints only the three numbers. The calendar card is left out, so a null card is never
        // touched.
        return "SignedBean{serialdays=" + serialdays + ", signExperience=" + signExperience
                + ", signIntegral=" + signIntegral + '}';
    }
}
