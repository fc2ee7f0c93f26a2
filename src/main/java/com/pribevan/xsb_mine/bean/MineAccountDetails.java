/*
 * Holds the account details the server returns, on top of the shared account fields, and turns the
 * avatar review status code into the label shown beside the avatar.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.Account;

/**
 * 账户信息返回接口
 */
public class MineAccountDetails extends Account {
    public String id;
    public int image_url_status;
    public int dynamic_new_message_flag;//未读动态信息数  0 无新消息 >=1有新消息
    public String grade_name;//等级名称
    public int total_integral;//总积分

    public String ref_user_nick_name;//邀请人的昵称
    public String contact_person;//联系人
    public String contact_number;//联系电话
    public String delivery_address;//收货地址

    /**
     * 头像旁边的"审核中"等状态文字
     */
    public String headerStatus() {
        String s = null;
        // Codes 1, 2 and 3 each map to a label; any other code, including 0, returns null, so the
        // caller hides the tag.
        switch (image_url_status) {
            case 1:
                s = "审核中";
                break;
            case 2:
                s = "未通过";
                break;
            case 3:
                s = "已失效";
                break;
        }
        return s;
    }

}
