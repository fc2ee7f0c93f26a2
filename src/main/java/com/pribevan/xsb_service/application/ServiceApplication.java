/*
 * Keeps one process-wide ServiceApi for the service module. getServiceApi builds it through
 * CreateTaskFactory on the first call, stores it in a static field and returns that same instance
 * on every later call.
 */
package com.pribevan.xsb_service.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.api.ServiceApi;

public class ServiceApplication extends XSBCoreApplication {
    private static ServiceApi serviceApi;

    public static ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = CreateTaskFactory.createService(ServiceApi.class);
        }
        return serviceApi;
    }
}
