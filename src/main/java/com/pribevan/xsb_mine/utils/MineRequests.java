/*
 * Creates the MineApi service on first use and hands the same instance to every later caller.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;

/**
 * The Mine module's API service, built once.
 */
public class MineRequests {
    private static MineApi api;

    /**
     * synchronized, so two threads making the first call cannot both build a service.
     */
    public static synchronized MineApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(MineApi.class);
        }
        return api;
    }
}
