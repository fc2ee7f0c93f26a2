/*
 * Adds one callback, through which the presenter delivers the formatted cache size.
 */
package com.pribevan.xsb.settings.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * The settings screen as SettingsPresenter sees it.
 */
public interface SettingsView extends IBaseView {
    void showCacheSize(String cacheSize);
}
