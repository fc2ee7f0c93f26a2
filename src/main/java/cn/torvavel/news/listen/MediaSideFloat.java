/*
 * Shows a floating control in the current activity's content view: a circular cover icon, a
 * play/pause button and an optional next button, all driven by the shared MediaPlayerManager. The
 * constructor takes over the manager's single StateCallback to set the width and the next button
 * when the player changes. It also adds a listener that updates the icon, the spin and the
 * buffering indicator, and forwards progress, buffering and playing events to an optional
 * ListenerAdapter. A main-thread Handler posts this object as a Runnable to collapse the control
 * to its minimum width after a period without interaction. hide() shrinks the view to zero width,
 * removes it, then stops and releases playback.
 */
package cn.torvavel.news.listen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.glide.GlideHelper;

public class MediaSideFloat implements View.OnClickListener, Runnable {

    View floatView;
    ImageView iconView, playView;
    /**
     * These defaults are replaced in the constructor by the dimension resources.
     */
    private int fullWidth = 510;
    private int narrowWidth = 363;

    /**
     * While true, scheduleCollapse() posts nothing, so callers clear it before rescheduling.
     */
    boolean collapsed;
    /**
     * loading mirrors the player's buffering state, while buffering records whether the buffer
     * indicator is currently shown.
     */
    private boolean loading, buffering;
    private ObjectAnimator iconAnimator;
    private ObjectAnimator bufferAnimator;
    private ValueAnimator widthAnimator;
    ImageView nextView;
    View rootView;
    private boolean showNext;
    Context appContext;

    private static final int COLLAPSE_DELAY_MS = 5_000;
    private final MediaPlayerManager playerManager;
    Handler handler;
    ListenerAdapter listener;

    /**
     * createView() runs first because the dimension lookups and both callbacks use the views it
     * finds.
     */
    public MediaSideFloat(Context context) {
        collapsed = false;
        appContext = context.getApplicationContext();
        rootView = createView(LayoutInflater.from(appContext));
        playerManager = MediaPlayerManager.getInstance();
        fullWidth = (int) rootView.getResources().getDimension(R.dimen.float_view_width);
        narrowWidth = (int) rootView.getResources().getDimension(R.dimen.float_view_width_no_next);
        playerManager.setStateCallback(new MediaPlayerManager.StateCallback() {

            @Override
            public void onPlaylistChanged(boolean activePlayer) {
                // The next button appears only for a local player, and only when the boolean
                // resource allows it.
                showNext = activePlayer && appContext.getResources().getBoolean(R.bool.show_next_btn);
                if (showNext) {
                    nextView.setVisibility(View.VISIBLE);
                } else {
                    nextView.setVisibility(View.GONE);
                }
                // Cleared before scheduling, otherwise scheduleCollapse() would do nothing after a
                // collapse.
                collapsed = false;
                animateWidth(showNext ? fullWidth : narrowWidth);
                scheduleCollapse(COLLAPSE_DELAY_MS);
            }

        });
        playerManager.addListener(new ListenerAdapter() {


            @Override
            public void onTimelineChanged() {
                loadIcon();
            }

            @Override
            public void onProgress(long positionMs, long durationMs) {
                if (listener != null) {
                    listener.onProgress(positionMs, durationMs);
                }
            }

            @Override
            public void onWindowChanged(int windowIndex) {
                loadIcon();
            }

            // The stored loading flag is used later by onPlayingChanged. The indicator and spin
            // change here only while the play view is selected, that is, while playing.
            @Override
            public void onBufferingChanged(boolean loading) {
                if (listener != null) {
                    listener.onBufferingChanged(loading);
                }
                MediaSideFloat.this.loading = loading;
                if (playView.isSelected()) {
                    showBuffering(loading);
                    rotateIcon(!loading);
                }
            }

            @Override
            public void onPlayingChanged(boolean playing) {
                if (listener != null) {
                    listener.onPlayingChanged(playing);
                }
                // Acts only on a real change. For example, when playing becomes true during
                // loading, the icon does not spin and the buffer indicator is shown.
                if (playView.isSelected() != playing) {
                    playView.setSelected(playing);
                    rotateIcon(playing && !loading);
                    if (loading) {
                        showBuffering(playing);
                    }
                }
            }
        });


    }

    /**
     * Cancels any running width animation and animates from the current measured width over 200
     * ms. If the width already equals the target, no animator is made and the previous one is
     * returned.
     */
    private ValueAnimator animateWidth(final int targetWidth) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        final int width = floatView.getWidth();
        if (width != targetWidth) {
            widthAnimator = ObjectAnimator.ofInt(width, targetWidth);
            widthAnimator.setDuration(200);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    floatView.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    floatView.requestLayout();
                }
            });
            widthAnimator.start();
        }
        return widthAnimator;
    }

    @SuppressLint("CheckResult")
    private <T extends IPlayerBean> void loadIcon() {
        // getItem() returns null for a remote player or a missing index, and then the icon is left
        // as it is.
        nextView.setEnabled(playerManager.hasNext());
        T item = playerManager.getItem(playerManager.getIndex());
        if (item != null) {
            GlideHelper.withContext(appContext)
                    .asBitmap()
                    .load(item.listPicUrl())
                    .placeholder(R.mipmap.module_media_side_float_icon)
                    .error(R.mipmap.module_media_side_float_icon)
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(iconView) {
                              @Override
                              protected void setResource(Bitmap resource) {
                                  // Glide's bitmap is wrapped in a circular drawable instead of
                                  // being set directly.
                                  RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(iconView.getContext().getResources(), resource);
                                  rounded.setCircular(true);
                                  iconView.setImageDrawable(rounded);
                              }
                          }
                    );
        }
    }

    /**
     * Showing swaps the play image for the buffer image and spins it once every 2 s without end;
     * the animator is built once and restarted on later calls. Hiding restores the play drawable,
     * cancels the spin and resets the rotation to 0.
     */
    private void showBuffering(boolean buffering) {
        if (buffering) {
            this.buffering = true;
            if (listener != null) {
                listener.onBufferingStarted();
            }
            playView.setImageResource(R.mipmap.module_media_side_float_icon_buffer);
            if (bufferAnimator == null) {
                bufferAnimator = ObjectAnimator.ofFloat(playView, View.ROTATION.getName(), 0.0f, 360.0f);
                bufferAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bufferAnimator.setDuration(2_000);
                bufferAnimator.setInterpolator(new LinearInterpolator());
                bufferAnimator.start();
            } else {
                bufferAnimator.start();
            }
        } else {
            this.buffering = false;
            if (listener != null) {
                listener.onBufferingFinished();
            }
            playView.setImageResource(R.drawable.module_media_side_float_play);
            if (bufferAnimator != null) {
                bufferAnimator.cancel();
            }
            playView.setRotation(0);
        }
    }

    /**
     * Shrinks to the view's minimum width. The flag is set first so that pending or new schedules
     * stop.
     */
    private void collapse() {
        if (!collapsed) {
            collapsed = true;
            animateWidth(floatView.getMinimumWidth());
        }
    }

    private void trackClose() {
        trackEvent("A0040");
    }

    private void trackShow() {
        trackEvent("200072");
    }

    private void trackNext() {
        trackEvent("A0048");
    }

    private void trackPlayPause(boolean playing) {
        if (playing) {
            trackEvent("A0041");
        } else {
            trackEvent("A0042");
        }
    }

    /**
     * Before KitKat there is no pause/resume, and the two branches
     * call cancel() and start() the other way round from what the flag asks for.
     */
    private void rotateIcon(boolean spin) {
        if (spin) {
            if (iconAnimator == null) {
                // One full turn every 5 s, repeated forever, for as long as the icon should spin.
                iconAnimator = ObjectAnimator.ofFloat(iconView, View.ROTATION.getName(), 0.0f, 360.0f);
                iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
                iconAnimator.setDuration(5_000);
                iconAnimator.setInterpolator(new LinearInterpolator());
                iconAnimator.start();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    iconAnimator.resume();
                } else {
                    iconAnimator.cancel();
                }
            }
        } else {
            if (iconAnimator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    iconAnimator.pause();
                } else {
                    iconAnimator.start();
                }
            }
        }
    }

    private View createView(LayoutInflater inflater) {
        // The throwaway parent only supplies layout params for inflation, since inflate() is
        // called with attachToRoot false.
        final FrameLayout parent = new FrameLayout(inflater.getContext());
        final View root = inflater.inflate(R.layout.module_media_side_float_layout, parent, false);
        floatView = root.findViewById(R.id.float_view);
        iconView = root.findViewById(R.id.iv_icon);
        playView = root.findViewById(R.id.iv_play);
        nextView = root.findViewById(R.id.iv_next);
        // A touch down on the root schedules a collapse in 300 ms. Lifting or cancelling on a
        // child restarts the 5 s delay.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (root == view) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        scheduleCollapse(100 * 3); // schedule collapse after 300ms
                    }
                } else {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP ||
                            action == MotionEvent.ACTION_CANCEL) {
                        scheduleCollapse(COLLAPSE_DELAY_MS); // schedule collapse after 5s
                    }
                }
                // Returning false lets the click listeners still receive the touch.
                return false;
            }
        };
        iconView.setOnTouchListener(touchListener);
        playView.setOnTouchListener(touchListener);
        nextView.setOnTouchListener(touchListener);
        root.setOnTouchListener(touchListener);

        iconView.setOnClickListener(this);
        playView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        return root;
    }

    /**
     * Removing the pending callback before posting restarts the timer on each call instead of
     * stacking collapses.
     */
    private void scheduleCollapse(long scheduleDelayMs) {
        if (!collapsed) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, scheduleDelayMs);
        }
    }

    /**
     * Attaches only while the manager holds a player. The view is moved out of any earlier
     * activity into this one's content layout. The return value says whether the view is attached.
     */
    boolean attachToActivity(Activity activity) {
        if (playerManager.getActivePlayer() != null) {
            ViewParent parent = rootView.getParent();
            FrameLayout contentLayout = activity.getWindow().findViewById(android.R.id.content);
            if (parent != contentLayout) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(rootView);
                }
                contentLayout.addView(rootView);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // A tap on a collapsed icon expands the control. On an expanded control it opens the
        // current item's detail for a local player, throttled by ClickThrottle, and collapses the
        // control otherwise.
        if (view.getId() == R.id.iv_icon) {
            if (collapsed) {
                expand();
            } else {
                if (playerManager.isLocalPlayer()) {
                    if (!ClickThrottle.isThrottled()) {
                        Context context = ((View) rootView.getParent()).getContext();
                        ItemOpener.openVoiceDetail(context, playerManager.getItem(playerManager.getIndex()));
                        trackShow();
                    }
                } else {
                    collapse();
                }
            }
        } else if (view.getId() == R.id.iv_play) {
            playerManager.togglePlayPause();
            // Tracks the state after the toggle, so a tap that starts playback reports playing.
            trackPlayPause(playerManager.isPlaying());
        } else if (view.getId() == R.id.iv_next) {
            trackNext();
            playerManager.next();
            // next() alone may not start playback when no player exists, so startPlayback()
            // follows.
            playerManager.startPlayback();
        } else if (view.getId() == R.id.iv_close) {
            trackClose();
            hide();
        }
    }

    /**
     * Runs when the delay posted by scheduleCollapse() expires.
     */
    @Override
    public void run() {
        collapse();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The view is removed only after the shrink-to-zero animation ends. Playback is stopped and
     * released even when the view was never attached.
     */
    public void hide() {
        View view = rootView;
        ViewParent layout = view.getParent();
        if (layout instanceof ViewGroup) {
            animateWidth(0).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewParent parent = rootView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(rootView);
                    }
                }
            });
        }
        playerManager.stop();
        playerManager.release();
    }

    public void setListener(ListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The collapse timer is restarted even when the control was already expanded.
     */
    public void expand() {
        if (collapsed) {
            collapsed = false;
            animateWidth(showNext ? fullWidth : narrowWidth);
        }
        scheduleCollapse(COLLAPSE_DELAY_MS);
    }

    private void trackEvent(String eventId) {
    }
}
