package com.zjrb.xsb.imagepicker;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the XSB image picker's media types (the picker library is not served).
 */
public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), MP4("video/mp4"), THREEGPP("video/3gpp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
