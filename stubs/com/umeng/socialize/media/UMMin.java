/*
 * In this stub the fields are only stored; no mini-program share is built from them.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's WeChat mini-program media (not served): keeps what the app sets.
 */
public class UMMin {
    public final String webpageUrl;
    public UMImage thumb;
    public String title;
    public String description;
    public String path;
    public String userName;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
