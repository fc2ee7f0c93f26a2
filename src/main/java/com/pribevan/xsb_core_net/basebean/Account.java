/*
 * Plain serializable bean that fastjson fills from the account part of InitSessionResponse. Its
 * public field names match the answer's JSON keys, which is why they keep underscores.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The signed-in account, kept by XSBCoreApplication.setAccount.
 */
public class Account implements Serializable {
    public String id;
    public String nick_name;
    public String image_url;
    public String mobile;
    public String phone_number;
    /** the own invitation code */
    public String ref_code;
    /** the invitation code of the account that invited this one */
    public String ref_user_code;
    public String ref_user_uid;
    public String download_link;
    public long total_score;
    public long invitation_number;
    public boolean invitation_switch;
    public boolean guidance_display;
}
