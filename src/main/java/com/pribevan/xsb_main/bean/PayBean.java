/*
 * Plain holder of string payment fields, with no logic.
 */
package com.pribevan.xsb_main.bean;

public class PayBean {
    public String authInfo;//授权凭证
    public String phoneNo;
    public String payAppId;
    public String customerNum;
    public String wxAppId;
}
