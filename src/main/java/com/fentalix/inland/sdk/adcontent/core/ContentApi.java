package com.fentalix.inland.sdk.adcontent.core;

import sdk.base.open.HttpHelper;

/**
 * 请求后台数据
 */
public class ContentApi extends HttpHelper {

}
