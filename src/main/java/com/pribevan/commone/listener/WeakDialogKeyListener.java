/*
 * Dialog key listener that passes each key event to a DialogKeyListener held through a weak
 * reference and created through of(). Once the target is gone, every key is reported as not
 * handled.
 */
package com.pribevan.commone.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribevan.listener.DialogKeyListener;
import com.pribevan.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class WeakDialogKeyListener implements DialogInterface.OnKeyListener {

    private final WeakReference<DialogKeyListener> target;

    private WeakDialogKeyListener(WeakReference<DialogKeyListener> weakReference) {
        this.target = weakReference;
    }

    public static WeakDialogKeyListener of(DialogKeyListener listener) {
        return new WeakDialogKeyListener(MediaUtils.weakRef(listener));
    }

    @Override
    public boolean onKey(DialogInterface di, int i, KeyEvent event) {
        // A cleared target yields false, so the dialog handles the key itself; otherwise the
        // target's own answer is returned.
        return target.get() != null && target.get().onKey(di, i, event);
    }
}
