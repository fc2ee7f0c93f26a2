package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_core_net.basebean.Account;

/**
 * 用户信息实体类
 *
 * @see Account
 */
public class NewsMineAccountDetails extends Account {
    public String id;//用户id
    public String ref_user_nick_name;//用户昵称
    public String grade_name;//用户等级名称
    /**
     * Points total, held as an int.
     */
    public int total_integral; // 积分

    public int dynamic_new_message_flag;
}
