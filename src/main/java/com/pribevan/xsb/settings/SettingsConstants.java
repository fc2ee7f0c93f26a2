package com.pribevan.xsb.settings;

/**
 * Values the settings screens share.
 */
public class SettingsConstants {
    /**
     * "font_size" when none is chosen: 0 small, 1 medium, 2 large.
     */
    public static final int DEFAULT_FONT_SIZE = 1;
}
