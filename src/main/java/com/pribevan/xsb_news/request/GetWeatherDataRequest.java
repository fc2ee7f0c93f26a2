package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 天气(NewsApi.getWeather)
 */
public class GetWeatherDataRequest extends BaseRequest {
}
