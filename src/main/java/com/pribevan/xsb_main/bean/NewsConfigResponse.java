/*
 * Base response whose package_info carries the news layout settings.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

public class NewsConfigResponse extends BaseResponse {
   public NewsConfigBean package_info;
 }
