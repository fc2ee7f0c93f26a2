/*
 * Declares the single GET request to web_link/info, whose task yields a ServiceResponse wrapped in
 * RT.
 */
package com.pribevan.xsb_service.api;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_service.response.ServiceResponse;

public interface ServiceApi {

    @GET("web_link/info")
    BaseTask<RT<ServiceResponse>> getService();
}
