package app.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

/**
 * Static entry points only; each method passes its argument to e_2 unchanged.
 */
public final class GlideHelper {

    /**
     * Private so no instances are ever made.
     */
    private GlideHelper() {
    }

    public static com.bumptech.glide.e_2 with(Context context) {
        return com.bumptech.glide.e_2.d(context);
    }

    @Nullable
    public static File getCacheDirectory(Context context) {
        return com.bumptech.glide.e_2.k(context);
    }

    @Nullable
    public static File getCacheFile(Context context, String cachePath) {
        return com.bumptech.glide.e_2.l(context, cachePath);
    }

    @VisibleForTesting
    public static void injectTestRequestManager(com.bumptech.glide.e_2 requestManager) {
        com.bumptech.glide.e_2.p(requestManager);
    }

    @VisibleForTesting
    public static void resetForTesting() {
        com.bumptech.glide.e_2.v();
    }

    /**
     * The cast assumes e_2 returns an OptionsRequestManager; any other type fails here with a
     * ClassCastException rather than at the caller.
     */
    public static OptionsRequestManager withActivity(Activity activity) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.y(activity);
    }

    public static OptionsRequestManager withFragment(Fragment fragment) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.z(fragment);
    }

    public static OptionsRequestManager withContext(Context context) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.A(context);
    }

    public static OptionsRequestManager withSupportFragment(android.support.v4.app.Fragment supportFragment) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.B(supportFragment);
    }

    public static OptionsRequestManager withFragmentActivity(FragmentActivity fragmentActivity) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.C(fragmentActivity);
    }

    public static OptionsRequestManager withView(View view) {
        return (OptionsRequestManager) com.bumptech.glide.e_2.D(view);
    }
}
