/*
 * Wraps Glide's static calls so callers get OptionsRequestManager instances for a context,
 * activity, fragment, support type or view, plus photo cache directories and test hooks that
 * replace or tear down the global Glide instance.
 */
package app.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Static entry points only; each method passes its argument to Glide unchanged.
 */
public final class GlideHelper {

    /**
     * Private and empty, so the class cannot be instantiated.
     */
    private GlideHelper() {
    }

    public static OptionsRequestManager with(Context context) {
        // Behaves like withContext: the same Glide.with call and the same cast.
        return (OptionsRequestManager) Glide.with(context);
    }

    @Nullable
    public static File getCacheDirectory(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getCacheFile(Context context, String cachePath) {
        // The string goes to getPhotoCacheDir as a cache directory name, so the result is that
        // directory rather than a file inside it, or null.
        return Glide.getPhotoCacheDir(context, cachePath);
    }

    @VisibleForTesting
    public static void injectTestRequestManager(Glide requestManager) {
        // Replaces the process-wide Glide instance, so later with calls use the given one; call
        // resetForTesting once the test is done.
        Glide.init(requestManager);
    }

    @VisibleForTesting
    public static void resetForTesting() {
        // Tears down the global instance so the next test starts without state left by an earlier
        // one.
        Glide.tearDown();
    }

    /**
     * The cast assumes Glide returns an OptionsRequestManager (GeneratedAppGlideModuleImpl registers the factory that makes them); any other type fails here with a
     * ClassCastException rather than at the caller.
     */
    public static OptionsRequestManager withActivity(Activity activity) {
        return (OptionsRequestManager) Glide.with(activity);
    }

    public static OptionsRequestManager withFragment(Fragment fragment) {
        return (OptionsRequestManager) Glide.with(fragment);
    }

    public static OptionsRequestManager withContext(Context context) {
        return (OptionsRequestManager) Glide.with(context);
    }

    public static OptionsRequestManager withSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return (OptionsRequestManager) Glide.with(supportFragment);
    }

    public static OptionsRequestManager withFragmentActivity(FragmentActivity fragmentActivity) {
        return (OptionsRequestManager) Glide.with(fragmentActivity);
    }

    public static OptionsRequestManager withView(View view) {
        return (OptionsRequestManager) Glide.with(view);
    }
}
