package app.config;

/**
 * des 应用常量
 */
public class AppConstants {
    /**
     * 默认一页的数量
     */
    public static int defaultLimit = 20;
}
