package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Answer of the weather and video-play paths; the callers read nothing from it.
 */
public class GetWeatherDataResponse extends BaseResponse {
}
