package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web-page media (not served): keeps what the app sets.
 */
public class UMWeb {
    public final String url;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
