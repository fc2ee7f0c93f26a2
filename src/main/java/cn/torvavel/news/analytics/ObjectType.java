/*
 * Maps each kind of event object to the fixed code string given to its constant, which getCode
 * returns.
 */
package cn.torvavel.news.analytics;

/**
 * The kind of object an analytics event is about, sent as its code (se_objectType /
 * EventObjectType). The app's screens send "C01" for a news article.
 */
public enum ObjectType {
    News("C01");

    private final String code;

    ObjectType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
