/*
 * Lazily creates a single SettingsApi through CreateTaskFactory on the first getApi call and
 * returns that same instance afterwards.
 */
package com.pribevan.xsb.settings.service;

import com.pribevan.xsb.settings.api.SettingsApi;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class SettingsApiProvider {
    private static SettingsApi api;

    public static SettingsApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(SettingsApi.class);
        }
        return api;
    }
}
