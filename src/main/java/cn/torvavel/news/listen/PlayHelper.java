/*
 * Keeps the list and item most recently offered for playback and turns play requests into calls on
 * the shared MediaPlayerManager. setPlayData records that pair with a timestamp. play either
 * toggles the item already loaded or builds a new queue; it takes the rest of the offered list
 * only when the same item was offered within one second of the request. appendPlayable extends the
 * player's queue when more items load for a list whose last playable entry is the queue's tail.
 * init passes the context to both player singletons.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlayHelper {

    /**
     * Raw list: wherever it is read, entries that are not IPlayerBean or have no audio URL are
     * skipped.
     */
    private static List playList;
    private static IPlayerBean playingBean;
    private static long lastSetTime;

    public static List getPlayList() {
        return playList;
    }

    public static IPlayerBean getPlayingBean() {
        return playingBean;
    }

    public static void init(Context context) {
        MediaPlayerManager.init(context);
        AudioSettings.init(context);
    }

    public static <T extends IPlayerBean> void setPlayData(List playList, T playItem) {
        lastSetTime = SystemClock.uptimeMillis();
        PlayHelper.playList = playList;
        PlayHelper.playingBean = playItem;
        // An item without an audio URL clears both fields, so a later play falls back to a
        // single-item queue.
        if (playItem == null || TextUtils.isEmpty(playItem.getAudio_url())) {
            PlayHelper.playList = null;
            PlayHelper.playingBean = null;
        }
    }

    public static <T extends IPlayerBean> void play(T playItem, long playTime) {
        MediaPlayerManager mm = MediaPlayerManager.getInstance();
        IPlayerBean currentItem = mm.getItem(mm.getIndex());
        // Items match by id, so a second tap on the loaded item pauses or resumes it instead of
        // restarting it.
        if (currentItem != null && TextUtils.equals(currentItem.getId(), playItem.getId())) {
            mm.togglePlayPause();
            AudioSettings.showFloatForTop();
            return;
        }

        List playList = new ArrayList();
        // Play data set within the last second: queue the rest of that list after the item
        if (PlayHelper.playingBean != null && TextUtils.equals(PlayHelper.playingBean.getId(), playItem.getId()) && Math.abs(playTime - lastSetTime) < 1000) {
            playList.add(PlayHelper.playingBean);
            if (PlayHelper.playList != null) {
                // indexOf matches by equals; if the bean is absent, only that bean is queued.
                int index = PlayHelper.playList.indexOf(PlayHelper.playingBean);
                if (index >= 0) {
                    for (int i = index+1; i < PlayHelper.playList.size(); i++) {
                        Object obj = PlayHelper.playList.get(i);
                        if (obj instanceof IPlayerBean) {
                            IPlayerBean pi = (IPlayerBean) PlayHelper.playList.get(i);
                            if (!TextUtils.isEmpty(pi.getAudio_url())) {
                                playList.add(pi);
                            }
                        }
                    }
                }
            }

        } else {
            playList.add(playItem);
        }
        playList(playList);
        AudioSettings.showFloatForTop();
    }

    public static void setPlayIndex(int position) {
        MediaPlayerManager mm = MediaPlayerManager.getInstance();
        // Both branches start playback; playAt is skipped when the position is already current.
        if (mm.getIndex() != position) {
            mm.playAt(position);
            mm.play();
        } else {
            mm.play();
        }
    }

    public static <T extends IPlayerBean> void playList(List<T> playList) {
        MediaPlayerManager mm = MediaPlayerManager.getInstance();
        mm.setPlaylist(playList);
        mm.play();
    }

    public static <T extends IPlayerBean> void appendPlayable(List list, List<T> items) {
        if (list == null || items == null) {
            return;
        }

        MediaPlayerManager mm = MediaPlayerManager.getInstance();

        // Append only if the last playable item of the list is the last item of the current playlist
        int count = list.size();
        boolean appendToList = false;
        // Example: list [A, header, B], where B is playable and is the same object that ends the
        // player's queue. The scan from the end finds B first, matches it by reference and appends
        // the playable new items. Any other last playable entry adds nothing.
        for (int i = count - 1; i >= 0; i--) {
            Object obj = list.get(i);
            if (!(obj instanceof IPlayerBean))
                continue;

            IPlayerBean bean = (IPlayerBean) obj;
            if (!TextUtils.isEmpty(bean.getAudio_url())) {
                List localList = mm.getLocalPlaylist();
                if (localList != null && !localList.isEmpty() && bean == localList.get(localList.size() - 1)) {
                    appendToList = true;
                }
                // Stops at the last playable entry whether or not it matched.
                break;
            }
        }
        if (appendToList) {
            List toAdd = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).getAudio_url())) {
                    toAdd.add(items.get(i));
                }
            }
            mm.addItems(toAdd);
        }

    }

}
