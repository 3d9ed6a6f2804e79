// Stand-in for the GDT ad SDK's AdError: an error code and message.
package com.qq.e.comm.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** The stand-in's answer to a load: not initialised, no fill for an empty position id, else null. */
    public static AdError forLoad(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) return new AdError(2003, "SDK未初始化");
        return TextUtils.isEmpty(posId) ? new AdError(5004, "没有广告") : null;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
