package cn.torvavel.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * Opens the screen of this app that a link or an in-app path names, as the app's screens declare
 * in AndroidManifest (xsb://app&lt;path&gt;, and http(s) links). to() takes a full link; toPath()
 * takes an in-app path ("/news/detail?id=1") or a link. Both answer whether a screen was opened,
 * so the caller can fall back (the scanner shows the raw text instead).
 */
public class UrlRouter {
    public static final String SCHEME = "xsb";
    public static final String HOST = "app";

    private final Context context;
    /**
     * Optional; copied into the Intent only when a matching screen is found.
     */
    private Bundle extras;

    private UrlRouter(Context context) {
        this.context = context;
    }

    public static UrlRouter with(Context context) {
        return new UrlRouter(context);
    }

    public UrlRouter setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /** Opens the screen for a link (xsb://app/..., http://..., https://...). */
    public boolean to(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Trimmed so that scanned or pasted text with spaces still parses; text without a scheme,
        // such as "news/detail", returns false.
        Uri uri = Uri.parse(url.trim());
        if (TextUtils.isEmpty(uri.getScheme())) return false;
        return open(uri.normalizeScheme());
    }

    /** Opens the screen for an in-app path; a full link is opened as by to(). */
    public boolean toPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        path = path.trim();
        if (!path.startsWith("/")) return to(path);
        return open(Uri.parse(SCHEME + "://" + HOST + path));
    }

    private boolean open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the package limits resolution to this app's own activities, so a link never
        // opens a browser or another app.
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;
        if (list != null) {
            for (ResolveInfo info : list) {
                // When several activities match, the highest match score wins; on a tie the one
                // listed first is kept.
                if (best == null || info.match > best.match) best = info;
            }
        }
        if (best == null) return false;
        intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        if (extras != null) intent.putExtras(extras);
        // A context that is not an Activity, such as the application, has no task to start in, and
        // startActivity throws without this flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
