/*
 * Serves the settings screen through the view v it inherits. Cache work runs WebCacheUtils on the
 * io scheduler and delivers the formatted size on the main thread, where it is shown only if v is
 * not null. The navigation actions start pages from the activity passed in. The font page is
 * started for a result, so the caller learns of a size change through its own request code. Logout
 * opens a progress dialog, then hands the API call to getHttpData tagged with request code 0.
 */
package com.pribevan.xsb.settings.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.service.SettingsApiProvider;
import com.pribevan.xsb.settings.util.WebCacheUtils;
import com.pribevan.xsb.settings.view.SettingsView;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings screen's actions: the cache size and its clearing (off the main thread), the
 * system's notification settings, the font and about pages, and logging out (request 0).
 */
public class SettingsPresenter extends IBasePresenter<SettingsView> {

    public void getCacheSize(final Context context) {
        // The application context is captured instead of the activity, so the io-thread task holds
        // no reference to the screen.
        final Context app = context.getApplicationContext();
        // fromCallable runs the measurement only on subscription, on the io thread, and the
        // formatted string is handed to the consumer on the main thread.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return WebCacheUtils.getFormattedWebCacheSize(app);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String size) {
                // v can be null by the time the size arrives, so it is checked before use.
                if (v != null) v.showCacheSize(size);
            }
        });
    }

    public void clearCache(final Context context) {
        final Context app = context.getApplicationContext();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                WebCacheUtils.clearWebCache(app);
                // The size is measured again after clearing, so the screen shows what actually
                // remains rather than assuming zero.
                return WebCacheUtils.getFormattedWebCacheSize(app);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String size) {
                if (v == null) return;
                v.showCacheSize(size);
                // The toast comes after the new size is shown, both on the main thread.
                ToastUtils.showCornerText(v.getMyContext(), v.getMyContext().getString(R.string.settings_cache_cleared));
            }
        });
    }

    /**
     * Opens the system page of this app's notifications.
     */
    public void pushSetting(Activity activity) {
        Intent intent;
        // From Android 8.0 (API 26) there is a page for one app's notifications, named by the
        // package extra; older versions open the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        // If nothing on the device handles the chosen intent, the app details page is used
        // instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public void fontSetting(Activity activity, int requestCode) {
        // The caller picks requestCode and must match it in its onActivityResult;
        // FontSettingActivity sets RESULT_OK when the size changes.
        activity.startActivityForResult(new Intent(activity, FontSettingActivity.class), requestCode);
    }

    public void aboutUs(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    public void logout() {
        v.showProgressDialog("正在退出...", false);
        // Request code 0 tags this call so its result can be told apart from other requests of the
        // same view.
        getHttpData(SettingsApiProvider.getApi().logout(), 0);
    }
}
