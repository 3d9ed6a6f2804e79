/*
 * Reports either the resulting text or an error message.
 */
package com.fentalix.inland.sdk.adclub.ads;

public interface TextCallback {
    void onSuccess(String content);

    void onFailure(String err);
}
