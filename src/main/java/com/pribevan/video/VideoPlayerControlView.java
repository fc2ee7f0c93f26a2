/*
 * Extends the player control view. Hiding sets a flag, goes GONE, notifies this class's listener
 * list, then calls the parent's private updateProgress by reflection. show clears the flag and
 * notifies VISIBLE after the parent's show.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerControlView extends PlayerControlView {
    boolean isHide = false;
    public List<VisibilityListener> visibilityListeners;

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isVisible() {
        return isHide || getVisibility() == VISIBLE;
    }

    @Override
    public void hide() {
        isHide = true;
        setVisibility(GONE);
        notifyVisibilityChange(GONE);
        //通过反射调用父类的updateProgress刷新进度
        try {
            // getClass().getSuperclass() names PlayerControlView only when the runtime class is
            // exactly this one. From a subclass the lookup throws, the exception is caught, and
            // the refresh is skipped.
            Method updateProgress = getClass().getSuperclass().getDeclaredMethod("updateProgress");
            updateProgress.setAccessible(true);
            updateProgress.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        isHide = false;
        super.show();
        notifyVisibilityChange(VISIBLE);
    }

    @Override
    public void addVisibilityListener(VisibilityListener listener) {
        if (listener == null)
            return;
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<>();
        }
        visibilityListeners.add(listener);
    }

    private void notifyVisibilityChange(int visibility) {
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (VisibilityListener visibilityListener : visibilityListeners) {
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChange(visibility);
                }
            }
        }
    }
}
