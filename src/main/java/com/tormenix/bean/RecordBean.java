/*
 * One page of invited friends. The has_more flag tells whether another page can be asked for.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * One page of the friends the account has invited.
 */
public class RecordBean extends BaseResponse {
    public List<Record> list;
    public boolean has_more;

    public static class Record {
        public String nick_name;
        public String image_url;
        public long created_at;
    }
}
