/*
 * Declares the read-only data the audio player needs from any playable item, whatever its concrete
 * class, so one player serves every item type.
 */
package cn.torvavel.news.listen;

import android.os.Parcelable;

/**
 * An item the audio player can play: its id, channel, title, picture, audio url, and the route of
 * its detail screen. It is Parcelable, so a screen can be handed the item itself.
 */
public interface IPlayerBean extends Parcelable {
    String getId();

    String getChannel_id();

    String getList_title();

    /** The item's list picture. */
    String listPicUrl();

    String getAudio_url();

    /** The in-app path of the item's detail screen. */
    String getRouterUrl();
}
