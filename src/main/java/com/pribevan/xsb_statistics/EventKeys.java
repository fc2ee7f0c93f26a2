/*
 * String constants naming event parameters and properties, suitable as keys for
 * StatisticsEvent.putParam and putExtra; the class declares nothing but these constants. The
 * strings are sent exactly as written, so a change to any value changes the key the SDK receives.
 */
package com.pribevan.xsb_statistics;

public final class EventKeys {

    // 分享
    public static final String SHARE_TYPE = "shareType";
    public static final String SHARE_CLASS = "shareClass";
    //评论
    public static final String COMMENT_TYPE = "commentType";
    public static final String SUPPORT_TYPE = "supportType";

    // 新闻搜索
    public static final String IS_HISTORY_WORD_USED = "isHistoryWordUsed";
    public static final String IS_HOT_WORD_USED = "isHotWordUsed";

    public static final String SORT_TYPE = "sortType";

    public static final String CLASS_ID = "classID";
    public static final String CLASS_NAME = "className";
    public static final String REFER_CLASS_ID = "referClassID";
    public static final String REFER_CLASS_NAME = "referClassName";

    public static final String EVENT_DURATION = "event_duration"; //查看事件时长
    /**
     * This value begins with a dollar sign, unlike the other keys; the sign is part of the key
     * string.
     */
    public static final String IS_FIRST_TIME = "$is_first_time";//是否首次启动App
    public static final String RESUME_FROM_BACKGROUND = "resume_from_background"; //是否从后台恢复

    public static final String CLICK_TAB_NAME = "clickTabName"; //点击tab
    public static final String ELEMENT_STATUS = "elementStatus";

    //utm相关参数
    public static final String UTM_CAMPAIGN = "utm_campaign";
    /**
     * These keys keep the lowercase, underscore spelling of the standard UTM campaign parameters,
     * unlike the camel-case keys around them.
     */
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";

    /**
     * 事件名称
     */
    public static final String SE_ACTION = "se_action";
    /**
     * 页面类型
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * 对象类型
     */
    public static final String OBJECT_TYPE = "objectType";
    /**
     * From here on, several names come in two spellings: a camel-case one such as pageType or
     * searchWord, and one with an se_ prefix such as se_pageType or se_searchWord. Each constant
     * holds one exact string, so pick the spelling that the receiving side expects.
     */
    public static final String SE_OBJECT_TYPE = "se_objectType";
    public static final String SE_ILURL = "se_ilurl";

    public static final String SE_NAME = "se_name";

    public static final String SE_PAGE_TYPE = "se_pageType";
    public static final String NEWS_ID = "newsID";
    public static final String SE_OBJECT_ID = "se_objectID";
    public static final String SELF_NEWS_ID = "selfNewsID";
    public static final String SE_SELF_OBJECT_ID = "se_selfObjectID";

    /**
     * 搜索相关
     */
    public static final String SEARCH_WORD = "searchWord";
    public static final String SE_SEARCH_WORD = "se_searchWord";

    /**
     * Its value, userID, differs in case from the userid key that sendCustomEvent adds.
     */
    public static final String USER_ID = "userID";
    public static final String NEWS_TITLE = "newsTitle";
    public static final String SE_OBJECT_SHORT_NAME = "se_objectShortName";

    /**
     * 频道
     */
    public static final String SELF_CHANNEL_ID = "selfChannelID";
    public static final String SE_CLASS_ID = "se_classID";
    public static final String CHANNEL_NAME = "channelName";
    public static final String SE_CLASS_SHORT_NAME = "se_classShortName";

    /**
     * 任务
     */
    public static final String TASK_NAME = "taskName";
    public static final String TASK_ID = "taskID";

    public static final String SERVICE_ID = "serviceID";
    public static final String SERVICE_NAME = "serviceName";

    /**
     * 事件属性
     */
    public static final String LOGIN_TYPE = "loginType";
    public static final String SIGN_UP_TYPE = "signUpType";

    /**
     * 事件属性
     */
    public static final String RELATED_CONTENT_CLICK_TYPE = "relatedContentClickType";

    public static final String OPERATION_TYPE = "operationType";
    public static final String CLICK_BUTTON_TYPE = "clickButtonType";
}
