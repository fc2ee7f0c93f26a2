/*
 * Turns a path string resource, an in-app path or an http(s) URL into an explicit intent for one
 * of this app's own activities and starts it from whatever caller is passed in. Every activityJump
 * overload leads into the String version, where -1 means no result is requested. getContext
 * derives a Context from the caller. resolve builds a VIEW intent, queries this package's matching
 * activities and pins the best match by class name. getString and getInt read parameters on the
 * receiving side, checking extras first and then the intent's URI query.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pribevan.mvp.view.IBaseView;

import java.util.List;

/**
 * 页面跳转。页面由路径打开（字符串资源 *_path 等，如 "/login"，可带参数 "/news/voice?id=1"），
 * 路径打开在 AndroidManifest 中声明了该路径的页面；http(s) 地址的路径是某页面的路径时打开该页面，
 * 否则打开网页页面。
 * 页面用 getString/getInt 读参数：先读 Bundle，再读地址上的参数。
 */
public class JumpUtils {
    /**
     * In-app paths become {@code xsb://app<path>}; AndroidManifest's intent-filters declare each
     * screen's paths under this scheme and under http/https on any host.
     */
    public static final String SCHEME = "xsb";
    /**
     * Together with SCHEME, this forms the prefix that resolve adds to bare paths.
     */
    public static final String HOST = "app";

    public static void activityJump(Object from, int pathRes) {
        activityJump(from, pathRes, null, -1);
    }

    public static void activityJump(Object from, int pathRes, Bundle bundle) {
        activityJump(from, pathRes, bundle, -1);
    }

    public static void activityJump(Object from, int pathRes, int requestCode) {
        activityJump(from, pathRes, null, requestCode);
    }

    public static void activityJump(Object from, int pathRes, Bundle bundle, int requestCode) {
        // The string resource is looked up only once a context exists, so a detached fragment
        // opens nothing.
        Context context = getContext(from);
        if (context != null) {
            activityJump(from, context.getString(pathRes), bundle, requestCode);
        }
    }

    public static void activityJump(Object from, String path) {
        activityJump(from, path, null, -1);
    }

    public static void activityJump(Object from, String path, Bundle bundle) {
        activityJump(from, path, bundle, -1);
    }

    public static void activityJump(Object from, String path, int requestCode) {
        activityJump(from, path, null, requestCode);
    }

    /**
     * Opens the screen for the path or URL with the bundle as extras. From an activity or fragment
     * a requestCode of 0 or more starts it for a result (delivered to that fragment or activity).
     * Nothing opens for an empty path, a text that is neither a path nor a URL, or a path that no
     * screen declares.
     *
     * @param from Activity, Fragment, Context or IBaseView
     */
    public static void activityJump(Object from, String path, Bundle bundle, int requestCode) {
        Context context = getContext(from);
        if (context == null) return;
        Intent intent = resolve(context, path);
        if (intent == null) return;
        if (bundle != null) intent.putExtras(bundle);
        // A fragment caller receives the result in its own onActivityResult; otherwise an Activity
        // context starts the screen for a result. A negative code, or a context that is not an
        // activity, falls through to a plain start.
        if (requestCode >= 0 && from instanceof Fragment) {
            ((Fragment) from).startActivityForResult(intent, requestCode);
        } else if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a context that is not an activity needs a new task;
            // Android rejects the start without this flag.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The intent for the screen of this app whose declared path matches most closely (a path
     * before a bare http/https scheme), or null.
     */
    private static Intent resolve(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        // Surrounding spaces are trimmed before parsing, so they cannot end up in the scheme or
        // the path.
        path = path.trim();
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            if (!path.startsWith("/")) return null;
            uri = Uri.parse(SCHEME + "://" + HOST + path);
        } else {
            uri = uri.normalizeScheme();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the query to this package keeps other apps' handlers, such as a browser, out of
        // the results.
        intent.setPackage(context.getPackageName());
        // MATCH_DEFAULT_ONLY keeps only activities whose filters carry the DEFAULT category.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;
        if (list != null) {
            for (ResolveInfo info : list) {
                // ResolveInfo.match grades how specifically a filter matched, so a filter that
                // names the exact path beats a broader one; on a tie, the first one listed is
                // kept.
                if (best == null || info.match > best.match) best = info;
            }
        }
        if (best == null) return null;
        // Setting the class makes the intent explicit, so no chooser appears when several filters
        // match.
        intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        return intent;
    }

    private static Context getContext(Object from) {
        // A fragment gives its activity, which is null when the fragment is detached; an
        // unrecognized caller gives null, and the jump is dropped.
        if (from instanceof Fragment) return ((Fragment) from).getActivity();
        if (from instanceof Context) return (Context) from;
        if (from instanceof IBaseView) return ((IBaseView) from).getMyContext();
        return null;
    }

    /**
     * 打开网页页面时的标题和分享设置
     *
     * @param share 非空时不显示分享
     */
    public static Bundle getToWebBundle(String title, String share) {
        Bundle bundle = new Bundle();
        // Both keys are stored even when their values are null, so containsKey finds them and
        // getString returns null without falling back to the URI.
        bundle.putString("web_title", title);
        bundle.putString("web_share", share);
        return bundle;
    }

    /**
     * The extra under key (any type, as text), else the query parameter of the intent's address;
     * a null key gives the address itself (the page URL of a web screen). Null when absent.
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) return null;
        if (key == null) return intent.getDataString();
        Bundle extras = intent.getExtras();
        // containsKey is used instead of a null check, so an extra that is explicitly null hides a
        // query parameter with the same name.
        if (extras != null && extras.containsKey(key)) {
            Object value = extras.get(key);
            // Extras that are not strings are rendered with String.valueOf; for example, an int 5
            // becomes "5".
            return value == null ? null : String.valueOf(value);
        }
        Uri data = intent.getData();
        // Opaque URIs such as mailto: have no query; they give null instead of throwing from
        // getQueryParameter.
        return data != null && data.isHierarchical() ? data.getQueryParameter(key) : null;
    }

    /**
     * Like getString, as a number; -1 when absent or not a number.
     */
    public static int getInt(String key, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // A numeric extra of any Number type is truncated by intValue, so 2.9 gives 2; any other
        // extra goes through getString and is parsed.
        if (extras != null && extras.get(key) instanceof Number) {
            return ((Number) extras.get(key)).intValue();
        }
        String value = getString(key, intent);
        try {
            // Example: a query of id=12 gives 12 and id=abc gives -1; a stored -1 cannot be told
            // apart from an absent value.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
