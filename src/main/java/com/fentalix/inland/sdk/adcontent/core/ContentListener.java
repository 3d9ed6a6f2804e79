package com.fentalix.inland.sdk.adcontent.core;

import androidx.fragment.app.Fragment;

/**
 * 内容监听接口
 */
public interface ContentListener {

    /**
     * 页面准备就绪
     */
    void onPageReady(Fragment fragment);

    /**
     * 内容页加载错误
     * @param errorCode 错误code
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 进入内容页，参数为内容项的 position
     */
    void onPageEnter(int position);

    /**
     * 视频开始播放，参数为内容项的 position
     */
    void onVideoStart(int playPosition);

    /**
     * 视频播放完毕，参数为内容项的 position
     */
    void onVideoComplete(int position);
}
