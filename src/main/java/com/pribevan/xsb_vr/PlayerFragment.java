/*
 * Support Fragment that inflates xsb_vr_fragment_player, reads its arguments in onViewCreated and
 * builds a UVMediaPlayer on the play view with itself as callback. In createEnv it attaches an
 * event listener, initializes the player and sets the source, unless the host's onCheckNetwork
 * returns true. sourceSet records whether the source was set, so play() and reTryPlay() either set
 * it first or act on the loaded one. releasePlayer, run from onBack and onDestroyView, drops the
 * player, so every later call becomes a no-op.
 */
package com.pribevan.xsb_vr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.TimeBar;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.R;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;

/**
 * Plays one VR video (arguments: videoPathKey the url, videoTypeKey 0 m3u8 / 1 mp4) with the UtoVR
 * player in its own view, with a bottom time bar (vr_bottom_time_bar). The video starts by itself
 * unless the listener's onCheckNetwork holds it. With showControllerTypeKey false the host drives
 * the time bar from updateProgress; with true the fragment does.
 */
public class PlayerFragment extends Fragment implements UVPlayerCallBack {
    public static final String videoPathKey = "videoPathKey";
    public static final String videoTypeKey = "videoTypeKey";
    public static final String showControllerTypeKey = "showControllerTypeKey";

    private UVMediaPlayer player;
    private PlayerEventListener vrPlayerEventListener;
    private ViewCreateListener viewCreateListener;
    private String videoPath;
    private int videoType;
    private boolean showController;
    /**
     * True once setSource has handed the url to the player. It returns to false on release, so a
     * held start is loaded rather than played empty.
     */
    private boolean sourceSet;
    private ImageView bufferView;
    private VideoTimeBar timeBar;

    public interface ViewCreateListener {
        void onViewCreated(View view);
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    public void setVrPlayerEventListener(PlayerEventListener listener) {
        this.vrPlayerEventListener = listener;
    }

    public void setOnViewCrateListener(ViewCreateListener listener) {
        this.viewCreateListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xsb_vr_fragment_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            videoPath = args.getString(videoPathKey);
            // Missing keys fall back to mp4 (1) and a time bar driven by the fragment. With no
            // Bundle at all, the field defaults stay instead: a null path, type 0 and no
            // controller, so setSource never loads anything.
            videoType = args.getInt(videoTypeKey, 1);
            showController = args.getBoolean(showControllerTypeKey, true);
        }
        bufferView = view.findViewById(R.id.xsb_vr_buffer);
        timeBar = view.findViewById(R.id.vr_bottom_time_bar);
        // Scrubbing seeks only when the fragment owns the time bar; a canceled scrub leaves the
        // position alone.
        if (showController) {
            timeBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar bar, long position) {
                }

                @Override
                public void onScrubMove(TimeBar bar, long position) {
                }

                @Override
                public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                    if (!canceled) seekTo(position);
                }
            });
        }
        // Passing this as the UVPlayerCallBack is what later brings the createEnv and
        // updateProgress calls.
        player = new UVMediaPlayer(getActivity(), (RelativeLayout) view.findViewById(R.id.xsb_vr_play_view), this);
        if (viewCreateListener != null) {
            viewCreateListener.onViewCreated(view);
        }
    }

    /** The player's view is ready: listen to it, then start unless the host holds the start. */
    @Override
    public void createEnv() {
        // Guards against a callback that arrives after releasePlayer has cleared the player.
        if (player == null) return;
        player.setListener(new UVEventListener() {
            @Override
            public void onStateChanged(int playbackState) {
                // State 3 is buffering, so the spinner shows only then and hides on every other
                // state.
                DurationFormatter.showBufferAnim(bufferView, playbackState == 3);
                if (vrPlayerEventListener != null) {
                    vrPlayerEventListener.onStateChanged(playbackState);
                    // Each state change is also reported through onError with no exception and
                    // loadState 0. The state is passed twice, and whether the player is playing is
                    // passed as 1 or 0.
                    vrPlayerEventListener.onError(null, 0, playbackState, player != null && player.isPlaying() ? 1 : 0, playbackState, 0, player);
                }
            }

            @Override
            public void onError(Exception e, int errorCode) {
                DurationFormatter.showBufferAnim(bufferView, false);
                if (vrPlayerEventListener != null) {
                    vrPlayerEventListener.onError(e, errorCode, 0, 0, 0, 1, player);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
        player.initPlayer();
        // With no listener, or when onCheckNetwork returns false, loading starts at once. A true
        // result leaves sourceSet false, so play() or reTryPlay() loads later.
        if (vrPlayerEventListener == null || !vrPlayerEventListener.onCheckNetwork(player)) {
            setSource();
        }
    }

    private void setSource() {
        // With no path, nothing is loaded and sourceSet stays false. videoType 0 selects M3U8; any
        // other value is treated as MP4.
        if (player == null || videoPath == null) return;
        sourceSet = true;
        player.setSource(videoType == 0 ? UVMediaType.UVMEDIA_TYPE_M3U8 : UVMediaType.UVMEDIA_TYPE_MP4, videoPath);
    }

    @Override
    public void updateProgress(long position) {
        if (showController && timeBar != null) {
            // Duration and buffered position are read again from the player on every progress
            // tick.
            timeBar.setDuration(getDuration());
            timeBar.setBufferedPosition(getBufferedPosition());
            timeBar.setPosition(position);
        }
        if (vrPlayerEventListener != null) {
            vrPlayerEventListener.updateProgress(position);
        }
    }

    public void play() {
        if (player == null) return;
        // Until a source is set, play() loads it rather than calling player.play().
        if (!sourceSet) {
            setSource();
        } else {
            player.play();
        }
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void stop() {
        // stop() only pauses; the player and its source are kept until releasePlayer.
        pause();
    }

    /** Loads again after a failure or a held start, and plays. */
    public void reTryPlay() {
        if (player == null) return;
        if (!sourceSet) {
            setSource();
        } else {
            // With a source already loaded, the player's retry runs first, then play.
            player.retry();
            player.play();
        }
    }

    public void seekTo(long position) {
        if (player != null) player.seekTo(position);
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** The host is leaving: the player stops and lets go of the video. */
    public void onBack() {
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field turns every later call into a no-op. sourceSet is reset so that a
            // player made again would load the source.
            player = null;
        }
        sourceSet = false;
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }
}
