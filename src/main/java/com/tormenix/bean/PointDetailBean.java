/*
 * One page of point history: whether another page follows, plus entries with a task name, a signed
 * point change and a time.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * One page of the point history.
 */
public class PointDetailBean extends BaseResponse {
    public RstBean rst;

    public static class RstBean {
        /**
         * 1 when another page follows.
         */
        public int has_next;
        public List<DetailBean> detail;

        public static class DetailBean {
            public String task_name;
            public int in_out_point;
            public long occur_time;
        }
    }

    @Override
    public String toString() {
        // A missing rst or detail list prints as 0 entries. A missing rst also prints has_next as
        // 0.
        return "PointDetailBean{detail=" + (rst == null || rst.detail == null ? 0 : rst.detail.size())
                + ", has_next=" + (rst == null ? 0 : rst.has_next) + '}';
    }
}
