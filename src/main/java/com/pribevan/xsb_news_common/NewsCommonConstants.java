/*
 * Shared constants for the news module: keys for local-number screens, numeric type and code
 * values, and the layout id of the recommend header row.
 */
package com.pribevan.xsb_news_common;

public class NewsCommonConstants {
    public static final String localNumberTag = "difanghao";
    public static final String localNumberDetailActivityKey = "NewsLocalNumberDetailActivityKey";
    public static final String localNumberChannelActivityKey = "NewsLocalNumberChannelActivityKey";
    public static final String localNumberChannelPositionActivityKey = "NewsLocalNumberChannelPositionActivityKey";

    /**
     * Each int's value is the number in its name.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    public static final int code104 = 104;
    public static final int code106 = 106;
    public static final int code107 = 107;
    public static final int code108 = 108;
    public static final int code111 = 111;
    public static final int code110 = 110;
    public static final int code112 = 112;
    public static final int code113 = 113;
    public static final int typeSix = 6;
    public static final int code220 = 220;
    public static final int code1210 = 1210;
    public static final int code1220 = 1220;
    public static final int code1222 = 1222;
    public static final int code1221 = 1221;
    /**
     * R here is this module's own resource class, since it shares the package, so no import is
     * needed.
     */
    public static final int headerTextLayoutId=R.layout.news_layout_news_detail_recommend_header_text;
    /**
     * list_type of the recommend header row; the adapter picks its holder by headerTextLayoutId.
     */
    public static final int TYPE_RECOMMEND_HEADER = headerTextLayoutId;
}
