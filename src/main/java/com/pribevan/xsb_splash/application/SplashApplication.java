/*
 * Holds a single SplashService, created from its interface on the first call; later calls return
 * the same cached instance.
 */
package com.pribevan.xsb_splash.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.api.SplashService;

public class SplashApplication extends XSBCoreApplication {

 private static SplashService splashService ;


    public static SplashService getSplashService() {
         if (splashService==null)
             splashService = CreateTaskFactory.createService(SplashService.class);
          return splashService;
    }

}
