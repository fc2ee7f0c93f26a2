/*
 * Member-center response whose one payload, rst, is split by three accessors into what the page
 * needs: a header copy, a points row and the task list. Each accessor copes with a missing rst in
 * its own way. The header and points accessors return null, and the task accessor returns an empty
 * list. Every call builds new Head and ShoppingPoint objects.
 */
package com.tormenix.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the member center: grade, points and the tasks of the account.
 */
public class MemberBean extends BaseResponse {
    public RstBean rst;

    public static class RstBean {
        public String nick_name;
        public String image_url;
        public int cur_grade;
        public String cur_grade_name;
        public String next_grade_name;
        public int cur_sub_experience;
        public int total_sub_experience;
        /**
         * 1 when grades are shown.
         */
        public int grade_swtich;
        /**
         * 1 at the top grade.
         */
        public int is_full_level;
        public String grade_h5_url;
        public int total_integral;
        /**
         * 1 when the point mall is open.
         */
        public int point_mall_switch;
        public List<UserTaskListBean> user_task_list;

        public static class UserTaskListBean {
            public long id;
            public String name;
            public int member_task_type;
            public int completed;
            public int experience;
            public int integral;
            public int finish_times;
            public int frequency;
        }
    }

    /**
     * The head of the member page, or null without data.
     */
    public Head getHead() {
        // Without rst, callers get null and must check for it before using the header.
        if (rst == null) {
            return null;
        }
        // Fields are copied into a new Head, so later changes to this Head do not touch rst.
        Head head = new Head();
        head.image_url = rst.image_url;
        head.nick_name = rst.nick_name;
        head.cur_grade = rst.cur_grade;
        head.cur_grade_name = rst.cur_grade_name;
        head.next_grade_name = rst.next_grade_name;
        head.cur_sub_experience = rst.cur_sub_experience;
        head.total_sub_experience = rst.total_sub_experience;
        head.grade_swtich = rst.grade_swtich;
        head.is_full_level = rst.is_full_level;
        return head;
    }

    /**
     * The points row: type 1 opens the point mall, type 2 only shows the points.
     */
    public ShoppingPoint getPointType() {
        if (rst == null) {
            return null;
        }
        ShoppingPoint point = new ShoppingPoint();
        // Only point_mall_switch exactly 1 gives type 1. Any other value gives type 2, including
        // the 0 left by a missing field. Examples: 1 → type 1; 0 or 2 → type 2.
        point.type = rst.point_mall_switch == 1 ? 1 : 2;
        point.point = rst.total_integral;
        return point;
    }

    public List<RstBean.UserTaskListBean> getItemTasks() {
        // If rst or its list is absent, a new empty list comes back, and adding to it changes
        // nothing here. Otherwise the live rst list itself comes back, so changes to it alter this
        // bean.
        return rst == null || rst.user_task_list == null ? new ArrayList<RstBean.UserTaskListBean>() : rst.user_task_list;
    }

    public static class Head {
        public String image_url;
        public String nick_name;
        public int cur_grade;
        public String cur_grade_name;
        public String next_grade_name;
        public int cur_sub_experience;
        public int total_sub_experience;
        public int grade_swtich;
        public int is_full_level;
    }

    public static class ShoppingPoint {
        public int type;
        public int point;
    }

    @Override
    public String toString() {
        // Goes through getItemTasks, so a missing rst or task list prints tasks=0 instead of
        // throwing.
        return "MemberBean{grade=" + (rst == null ? "-" : rst.cur_grade_name) + ", tasks=" + getItemTasks().size() + '}';
    }
}
