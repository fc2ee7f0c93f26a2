/*
 * Immutable record of one picked file: its path, whether it is a picture or a video, and its
 * length.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A picture or video picked for a tip.
 */
public class MediaBean {
    public enum Type {
        Image, Video
    }

    private final String file;
    private final Type type;
    /**
     * 0 for pictures, and for videos whose length could not be read.
     */
    private final long duration;

    public MediaBean(String file, Type type, long duration) {
        this.file = file;
        this.type = type;
        this.duration = duration;
    }

    public String getFile() {
        return file;
    }

    public Type getType() {
        return type;
    }

    /**
     * Length of a video in milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
