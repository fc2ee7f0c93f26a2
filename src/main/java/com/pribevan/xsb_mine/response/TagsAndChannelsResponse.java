/*
 * Describes a two-level tree. Each TagsBean has an id, a name and its children, and the children
 * have no further level.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * The categories a tip can be filed under: first-level tags, each with its second-level ones.
 */
public class TagsAndChannelsResponse extends BaseResponse {
    public List<TagsBean> tags;

    public static class TagsBean {
        public String id;
        public String tagName;
        public List<ChildrenBean> children;

        /**
         * The leaf level carries only an id and a tagName.
         */
        public static class ChildrenBean {
            public String id;
            public String tagName;
        }
    }
}
