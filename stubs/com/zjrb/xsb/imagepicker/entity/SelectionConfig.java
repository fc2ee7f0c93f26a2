package com.zjrb.xsb.imagepicker.entity;

import com.zjrb.xsb.imagepicker.MimeType;

import java.util.Set;

/**
 * Stand-in for the XSB image picker's selection settings (the picker library is not served): the
 * one shared configuration the app fills before opening a picker screen.
 */
public final class SelectionConfig {
    private static final SelectionConfig INSTANCE = new SelectionConfig();

    public Set<MimeType> mimeTypes;
    public boolean showSingleMediaType;
    public boolean mediaTypeExclusive;
    public int spanCount;
    public boolean countable;
    public int maxSelectable;
    public int minVideoDuration;
    public int maxVideoDuration;

    public static SelectionConfig getInstance() {
        return INSTANCE;
    }
}
