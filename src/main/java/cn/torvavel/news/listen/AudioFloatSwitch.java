/*
 * An activity returning true here asks that the floating audio player stay hidden on it.
 */
package cn.torvavel.news.listen;

/**
 * Implemented by an activity to say whether the floating audio player may show on it.
 */
public interface AudioFloatSwitch {
    boolean isAudioFloatDisable();
}
