/*
 * Plays a list of IPlayerBean audio URLs with ExoPlayer and fans player events out to a shared
 * listener list. setBeans must come first: it builds the player, the analytics listener, the
 * concatenating source and the data source factory. The append, insert and control methods do
 * nothing while the player is null. The analytics listener turns raw state changes into
 * de-duplicated buffering, playing and window callbacks, and starts the self-rescheduling progress
 * runnable on the main handler. release drops the player, after which setBeans builds a new one.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class PlaylistPlayer implements Player2 {
    private SimpleExoPlayer player;
    /**
     * Bound to the main looper so that progress callbacks run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<PlayerListener> listeners;
    private ConcatenatingMediaSource playlistSource;
    /**
     * Set by a playback error and cleared by play, which then re-prepares the player before
     * resuming.
     */
    private boolean playbackError;
    private DataSource.Factory dataSourceFactory;
    /**
     * Reports the position once, then reposts itself only while playWhenReady holds; the READY
     * state handler restarts it after a pause.
     */
    private final Runnable progressUpdater =
            new Runnable() {
                @Override
                public void run() {
                    if (player == null) {
                        return;
                    }
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    // Skips reports while the duration is unknown, since C.TIME_UNSET is negative
                    // and no position fits below it.
                    if (0 <= position && position <= duration) {
                        notifyProgress(position, duration);
                    }
                    // Align the next update with the next whole second, clamped to the end of the media.
                    long adjustedDelay;
                    if (player.getPlayWhenReady()) {
                        // Example: at position 2350 ms the delay is 1000 - 350 = 650 ms, landing
                        // on 3000; with a duration of 2800 that overshoots, so the delay becomes
                        // 2800 - 2350 = 450 ms.
                        adjustedDelay = 1000L - (position % 1000L);
                        if (duration > 0L && position + adjustedDelay > duration) {
                            adjustedDelay = duration - position;
                        }
                        // Schedule the next progress update.
                        mainHandler.removeCallbacks(progressUpdater);
                        // Because of the removal just above, only one update stays pending even
                        // when run is also called from the state handler.
                        mainHandler.postDelayed(progressUpdater, adjustedDelay);
                    }
                }
            };
    private Context context;

    public PlaylistPlayer(Context context) {
        this.context = context;
    }

    /**
     * Each notify helper walks the list given to setListeners in order; a null list silently drops
     * the event.
     */
    private void notifyBuffering(boolean isBuffering) {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onBufferingChanged(isBuffering);
            }
        }
    }

    private void notifyPlaying(boolean isPlaying) {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onPlayingChanged(isPlaying);
            }
        }
    }

    private void notifyError() {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onError();
            }
        }
    }

    private void notifyProgress(long position, long duration) {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onProgress(position, duration);
            }
        }
    }

    private void notifyTimelineChanged() {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onTimelineChanged();
            }
        }
    }

    private void notifyWindowChanged(int windowIndex) {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onWindowChanged(windowIndex);
            }
        }
    }

    /**
     * Used for the HTTP user agent; any lookup failure falls back to the class simple name.
     */
    private String getAppLabel() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            return applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            return PlaylistPlayer.class.getSimpleName();
        }
    }

    @Override
    public <T extends IPlayerBean> void appendBeans(List<T> beans) {
        // Before setBeans there is no player or source, so appended beans are dropped; unlike
        // setBeans and insertBean, this method does not re-prepare the playlist.
        if (player == null) {
            return;
        }
        if (beans != null) {
            if (playlistSource != null) {
                for (T nextBean : beans) {
                    ProgressiveMediaSource mediaSource =
                            new ProgressiveMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(MediaItem.fromUri(nextBean.getAudio_url()));
                    playlistSource.addMediaSource(mediaSource);
                }
            }
        }
    }

    @Override
    public <T extends IPlayerBean> void setBeans(List<T> beans) {
        // The first call builds the player and its collaborators; later calls keep them and only
        // empty the playlist before refilling it.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.addAnalyticsListener(new AnalyticsListener() {
                // Last reported values, so listeners hear only real changes of playing and
                // buffering state.
                private boolean playing, buffering;
                private int lastWindowIndex = C.INDEX_UNSET;

                @Override
                public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_BUFFERING) {
                        if (!buffering) {
                            buffering = true;
                            notifyBuffering(true);
                        }
                    } else if (playbackState == Player.STATE_READY) {
                        if (buffering) {
                            buffering = false;
                            notifyBuffering(false);
                        }
                        // Restarts progress reporting each time the player becomes ready, for
                        // example after buffering.
                        progressUpdater.run();
                    } else if (playbackState == Player.STATE_ENDED) {
                        // When the player reaches the ended state, it rewinds the current item to
                        // its start and pauses instead of staying ended.
                        player.seekTo(0L);
                        player.setPlayWhenReady(false);
                    }
                    // Compared on every state change, so each switch between play and pause
                    // reaches listeners once, whatever the playbackState.
                    if (playing != playWhenReady) {
                        playing = playWhenReady;
                        notifyPlaying(playing);
                    }
                }

                @Override
                public void onPlayerError(EventTime eventTime, final PlaybackException error) {
                    // The toast tells the user that the audio failed to load. Buffering is cleared
                    // and playback paused, and the flag makes the next play re-prepare.
                    Toast.makeText(context, "音频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    notifyBuffering(false);
                    player.setPlayWhenReady(false);
                    playbackError = true;
                }

                @Override
                public void onPositionDiscontinuity(EventTime eventTime, int reason) {
                    // Only automatic transitions and seeks can change the reported window, and
                    // only when the index differs from the last one sent.
                    if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || reason == Player.DISCONTINUITY_REASON_SEEK) {
                        if (lastWindowIndex != eventTime.windowIndex) {
                            lastWindowIndex = eventTime.windowIndex;
                            notifyWindowChanged(lastWindowIndex);
                        }
                    }

                }

                @Override
                public void onTimelineChanged(EventTime eventTime, int reason) {
                    // Reset so that the next transition or seek is reported even if it lands on
                    // the same index as before.
                    lastWindowIndex = C.INDEX_UNSET;
                    if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED || reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                        notifyTimelineChanged();
                    }
                }
            });

            playlistSource = new ConcatenatingMediaSource();
            dataSourceFactory = new DefaultDataSourceFactory(
                    context, Util.getUserAgent(context, getAppLabel()));

        } else {
            playlistSource.clear();
        }

        // beans must be non-null here; each audio URL becomes one progressive source, in list
        // order.
        for (T nextBean : beans) {
            ProgressiveMediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(nextBean.getAudio_url()));
            playlistSource.addMediaSource(mediaSource);
        }

        // Preparing on every call makes the refilled source the player's current media.
        player.prepare(playlistSource);
    }

    @Override
    public <T extends IPlayerBean> void insertBean(int index, T bean) {
        if (player == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (playlistSource != null) {
            ProgressiveMediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(bean.getAudio_url()));
            // index may equal the size to append at the end; larger indices are ignored. The
            // player is re-prepared with the changed source.
            if (index <= playlistSource.getSize()) {
                playlistSource.addMediaSource(index, mediaSource);
                player.prepare(playlistSource);
            }
        }
    }

    @Override
    public boolean isPlayWhenReady() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public int getCurrentWindowIndex() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        // C.INDEX_UNSET means there is no player yet or it has been released.
        return C.INDEX_UNSET;
    }

    @Override
    public boolean isBuffering() {
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public void setListeners(List<PlayerListener> listeners) {
        // The list is kept by reference, so later changes to it affect which listeners are
        // notified.
        this.listeners = listeners;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        // Returns -1 before setBeans or after release.
        return -1L;
    }

    @Override
    public float getProgress() {
        if (player != null) {
            long duration = player.getDuration();
            // Example: 30000 ms into a 120000 ms item gives 0.25; an unknown or zero duration
            // gives 0.
            if (duration > 0) {
                return (float) player.getCurrentPosition() / duration;
            }
        }
        return 0;
    }

    @Override
    public void seekToWindow(int windowIndex) {
        if (player != null) {
            // Starts the chosen playlist item from its beginning.
            player.seekTo(windowIndex, 0);
        }
    }

    @Override
    public boolean hasNext() {
        // Besides ExoPlayer's own check, the show_next_btn boolean resource must be true;
        // hasPrevious has no such gate.
        return player != null && player.hasNext() && context.getResources().getBoolean(R.bool.show_next_btn);
    }

    @Override
    public boolean hasPrevious() {
        return player != null && player.hasPrevious();
    }

    @Override
    public void togglePlayPause() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                pause();
            } else {
                play();
            }
        }
    }

    @Override
    public void next() {
        if (player != null) {
            player.next();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void play() {
        if (player != null) {
            if (!player.getPlayWhenReady()) {
                // After an error the player must be prepared again before setting playWhenReady
                // can play anything.
                if (playbackError) {
                    playbackError = false;
                    player.prepare();
                }
            }
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void previous() {
        if (player != null) {
            player.previous();
        }
    }

    @Override
    public void release() {
        // Listeners get onError when the player is released, and later calls see a null player
        // until setBeans rebuilds it.
        if (player != null) {
            player.release();
            player = null;
            notifyError();
        }

        if (playlistSource != null) {
            playlistSource.clear();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // Listeners are told directly that playback stopped, since stop leaves playWhenReady
            // unchanged and the analytics callback only reports changes to it.
            player.stop();
            notifyPlaying(false);
        }
    }
}
