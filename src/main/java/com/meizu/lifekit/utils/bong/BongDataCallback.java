/*
 * Receives a Bong response body tagged with its data type, or an error message.
 */
package com.meizu.lifekit.utils.bong;

public interface BongDataCallback {
    void onResult(BongDataType dataType,String data);
    void onError(String error);
}
