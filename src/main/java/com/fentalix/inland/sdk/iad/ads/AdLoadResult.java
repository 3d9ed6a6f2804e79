/*
 * AdLoader fills one result per item slot and marks it successful before queueing, then reads the
 * winner's data.
 */
package com.fentalix.inland.sdk.iad.ads;

/**
 * One item's result in its group slot: the loaded data or the error.
 */
public class AdLoadResult<T> {
    /**
     * Defaults to false, so a result counts as a failure until setSuccess(true); errorCode and
     * errorMsg describe that failure.
     */
    public boolean success;
    public int errorCode;
    public String errorMsg;
    /**
     * Typed by the caller, for example View for banners, and cast back when read.
     */
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
