/*
 * Coordinates one shared player with a saved playlist so playback can be driven from anywhere and
 * resumed after the player is released. A player that is a PlaylistPlayer is built from the
 * playlist, and audio focus is requested only for that kind. release() keeps the current index and
 * position, and prepareCurrent() uses them to rebuild a PlaylistPlayer when play, seek or skip
 * calls arrive with no player. Every player receives the same listener list through setListeners.
 * The optional StateCallback hears when the player's kind may have changed. init() must run before
 * any call that creates a player, starts the service or requests focus.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerManager {

    /**
     * Null after release(); most methods then fall back to the saved index and position.
     */
    private Player2 player;
    /**
     * Holds the caller's list itself: setPlaylist and addItems store the reference they are given.
     */
    private List playlist;
    /**
     * Index and position are written by release(), playAt() and seekTo(), and read by
     * prepareCurrent().
     */
    private int index;
    private long position;
    /**
     * Static, so it is set once through init() and shared by the single instance.
     */
    private static Context appContext;

    public static MediaPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static class InstanceHolder {
        static MediaPlayerManager INSTANCE = new MediaPlayerManager();
    }

    /**
     * The same list object is handed to each new player through setListeners.
     */
    private List<Player2.PlayerListener> listeners = new ArrayList<>();

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * An existing PlaylistPlayer is reused and only gets new beans, so onPlaylistChanged fires
     * only when a new player is created.
     */
    private <T extends IPlayerBean> void createPlayer(List<T> items) {
        if (player == null || !(player instanceof PlaylistPlayer)) {
            player = new PlaylistPlayer(appContext);
            player.setListeners(listeners);
            if (stateCallback != null) {
                stateCallback.onPlaylistChanged(isLocalPlayer());
            }
        }
        player.setBeans(items);
    }


    public MediaPlayerManager removeListener(Player2.PlayerListener playerListener) {
        if (listeners != null) {
            listeners.remove(playerListener);
        }
        return this;
    }

    /**
     * The manager and focus listener are built once and reused on every request. Permanent or
     * transient loss posts pausePlayback() to the main thread. Gain and ducking are ignored.
     * Exceptions from the request are swallowed.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            try {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pausePlayback();
                                    }
                                });
                            } catch (Exception e) {
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;
                    }
                }
            };
        }
        try {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }
    }

    private void startNotificationService() {
        Intent intent = new Intent(appContext, MediaNotificationService.class);
        appContext.startService(intent);
    }

    private void stopNotificationService() {
        Intent intent = new Intent(appContext, MediaNotificationService.class);
        appContext.stopService(intent);
    }

    /**
     * With no player, the position is saved and prepareCurrent() rebuilds the player. Its own
     * seekTo() call then takes the player branch, so the call does not loop.
     */
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        } else {
            this.position = position;
            prepareCurrent();
        }
    }

    public void playAt(int index) {
        if (player != null) {
            player.seekToWindow(index);
        } else {
            this.position = 0;
            this.index = index;
            prepareCurrent();
        }
    }


    /**
     * Releasing the old player stops the notification service, so it is restarted below for a
     * non-null replacement. Clearing the playlist means prepareCurrent() cannot rebuild a local
     * player afterwards. A null player also abandons focus, because null is not a PlaylistPlayer.
     */
    public MediaPlayerManager setPlayer(Player2 player) {
        if (this.player != null) {
            release();
        }
        this.playlist = null;
        this.player = player;
        if (stateCallback != null) {
            stateCallback.onPlaylistChanged(isLocalPlayer());
        }

        if (this.player != null) {
            this.player.setListeners(listeners);
            startNotificationService();
        }
        if (!(this.player instanceof PlaylistPlayer)) {
            abandonAudioFocus();
        }
        return this;
    }

    /**
     * Recreates the local player from the saved playlist, index and position.
     */
    private void prepareCurrent() {
        // Runs only with no player and a non-empty saved playlist. The saved index is clamped to
        // the range, e.g. index 7 with 5 items becomes 4. The position is then restored and
        // playback starts.
        if (player == null && playlist != null && !playlist.isEmpty()) {
            setPlaylist(playlist);
            if (index < 0) {
                index = 0;
            }
            if (index >= playlist.size()) {
                index = playlist.size() - 1;
            }
            // setPlaylist() has just created a player, so playAt, seekTo and play delegate to it
            // instead of returning here.
            playAt(index);
            seekTo(position);
            play();
        }
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    private StateCallback stateCallback;

    public interface StateCallback {
        void onPlaylistChanged(boolean activePlayer);
    }

    /**
     * Any other kind of player is released outright. Because this bypasses this.release(), no
     * index or position is saved. A PlaylistPlayer is paused and stopped, then reused by
     * createPlayer with the new items.
     */
    public <T extends IPlayerBean> MediaPlayerManager setPlaylist(List<T> items) {
        if (this.player != null) {
            if (!(this.player instanceof PlaylistPlayer)) {
                this.player.release();
            } else {
                this.player.pause();
                this.player.stop();
            }
        }
        this.playlist = items;
        createPlayer(items);
        AudioSettings.showFloatForTop();
        startNotificationService();
        return this;
    }

    void pausePlayback() {
        // With no player nothing plays, so pause and stop leave it so.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Focus is requested after the player exists, so the request is skipped when prepareCurrent()
     * had no playlist to build from.
     */
    public void startPlayback() {
        if (player != null) {
            player.play();
        } else {
            prepareCurrent();
        }
        if (player instanceof PlaylistPlayer) {
            requestAudioFocus();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Focus is requested only when the toggle has left the local player set to play.
     */
    public void togglePlayPause() {
        if (player != null) {
            player.togglePlayPause();
            if (player instanceof PlaylistPlayer && player.isPlayWhenReady()) {
                requestAudioFocus();
            }
        } else {
            prepareCurrent();
        }
    }

    /**
     * With no playlist yet, the index is ignored and the item becomes the only element. The player
     * still receives the given index.
     */
    public <T extends IPlayerBean> void addItem(int index, T item) {
        if (playlist != null) {
            playlist.add(index, item);
        } else {
            playlist = new ArrayList();
            playlist.add(item);
        }
        if (player != null) {
            player.insertBean(index, item);
        }
    }

    /**
     * With no playlist yet, the caller's list is kept as is, so later addItem calls change that
     * list.
     */
    public <T extends IPlayerBean> void addItems(List<T> items) {
        if (playlist != null) {
            playlist.addAll(items);
        } else {
            playlist = items;
        }
        if (player != null) {
            player.appendBeans(items);
        }
    }

    public MediaPlayerManager addListener(Player2.PlayerListener playerListener) {
        listeners.add(playerListener);
        return this;
    }


    /**
     * 获取播放列表
     */
    public <T extends IPlayerBean> List<T> getPlaylist() {
        return playlist;
    }

    /**
     * Returns null for a remote player, a missing playlist or an out-of-range index. For example,
     * getIndex() returns -1 with no player, which gives null here.
     */
    public <T extends IPlayerBean> T getItem(int index) {
        if (player instanceof PlaylistPlayer && playlist != null && index >= 0 && index < playlist.size()) {
            return (T) playlist.get(index);
        } else {
            return null;
        }
    }

    /**
     * 获取本地播放列表
     */
    public <T extends IPlayerBean> List<T> getLocalPlaylist() {
        if (player instanceof PlaylistPlayer) {
            return playlist;
        } else {
            return null;
        }
    }

    public long getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * -1 signals that no duration is known, while the position falls back to 0.
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            return -1;
        }
    }

    Player2 getActivePlayer() {
        return player;
    }

    public Player2 getPlayer() {
        return player;
    }

    public int getIndex() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        return -1;
    }

    public boolean hasNext() {
        if (player != null) {
            return player.hasNext();
        } else {
            return false;
        }
    }

    public boolean hasPrevious() {
        if (player != null) {
            return player.hasPrevious();
        } else {
            return false;
        }
    }


    public boolean isPlaying() {
        if (player != null) {
            return player.isPlayWhenReady();
        } else {
            return false;
        }
    }

    public boolean isLocalPlayer() {
        return player instanceof PlaylistPlayer;
    }

    /**
     * With no player, the saved index moves and prepareCurrent() clamps it. For example, index 4
     * of 5 items becomes 5 and is clamped back to 4, which replays the last item from the start.
     */
    public void next() {
        if (player != null) {
            player.next();
        } else {
            this.index++;
            this.position = 0;
            prepareCurrent();
        }
    }

    /**
     * Both pause and play also refresh the floating view after changing playback.
     */
    public void pause() {
        pausePlayback();
        AudioSettings.showFloatForTop();
    }

    public void play() {
        startPlayback();
        AudioSettings.showFloatForTop();
    }

    /**
     * With no player, index 0 becomes -1 and prepareCurrent() clamps it back to 0.
     */
    public void previous() {
        if (player != null) {
            player.previous();
        } else {
            this.index--;
            this.position = 0;
            prepareCurrent();
        }
    }

    /**
     * Saves the index and position before releasing, so prepareCurrent can resume from the same
     * point. The field is cleared first, so player state seen during oldPlayer.release() reads as
     * absent.
     */
    public void release() {
        if (player != null) {
            Player2 oldPlayer = player;
            this.player = null;
            this.position = oldPlayer.getCurrentPosition();
            this.index = oldPlayer.getCurrentWindowIndex();
            oldPlayer.release();
        }
        // Focus and the notification service are let go even when no player was held.
        abandonAudioFocus();
        stopNotificationService();
    }

    /**
     * Does nothing unless requestAudioFocus() has run at least once, because that call creates
     * both objects.
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception e) {
        }
    }
}
