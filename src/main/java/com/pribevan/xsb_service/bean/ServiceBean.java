/*
 * Holds one service entry from the server plus fields the list code fills in for display: the tab
 * and adapter positions, header and history flags, and an optional history list for a placeholder
 * row.
 */
package com.pribevan.xsb_service.bean;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public class ServiceBean implements Comparable<ServiceBean> {
    /* 服务名称 */
    public String name;
    /* 配图 */
    public String pic_url;
    /* 服务链接 */
    public String service_url;
    /* 排序号 */
    public Long sort_number;
    // 创建时间
    public Long created_at;

    public String id;

    // 如果不为空，说明该item是历史使用服务
    public List<ServiceBean> useHistory;

    // 记录服务所属tab位置
    public int tabPos;

    // 记录服务在tab列表中的位置
    public int servicePos;

    // 记录服务在列表adapter的位置
    public int itemPosition;

    public boolean isHeader;

    public boolean isUserHistory;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact same class and equal ids, so beans with two null ids are also
        // equal; ServiceFragment relies on this id match in contains and indexOf to pair stored
        // history items with fresh server items.
        if (o == null || ServiceBean.class != o.getClass()) return false;
        ServiceBean serviceBean = (ServiceBean) o;
        return Objects.equals(id, serviceBean.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int compareTo(@NonNull ServiceBean o) {
        // Natural order is ascending sort_number, so a bean numbered 2 sorts before one numbered
        // 5.
        return sort_number.compareTo(o.sort_number);
    }
}
