package cn.torvavel.news.listen;

/**
 * An item the audio player can play: its id, channel, title, picture, audio url, and the route of
 * its detail screen.
 */
public interface IPlayerBean {
    String getId();

    String getChannel_id();

    String getList_title();

    /** The item's list picture. */
    String urlByIndex();

    String getAudio_url();

    /** The in-app path of the item's detail screen. */
    String getRouterUrl();
}
