/*
 * Turns the server's reply to the unbind request into message 16 for success or message 32 for
 * failure on the settings activity's handler.
 */
package com.meizu.lifekit.devices.bong;

import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class UnbindCallback implements ResponseCallback {
    final UnbindClickListener clickListener;

    UnbindCallback(UnbindClickListener unbindClickListener) {
        clickListener = unbindClickListener;
    }

    @Override
    public void onSuccess(String response) {

        Logger2.logDebug(clickListener.activity.simpleName, "response:" + response);
        // The int under the key "code" is read from the response. Both 200 and 3005 count as
        // success, and any other value, such as 500, posts 32.
        int code = JsonParser.parseString(response)
                .getAsJsonObject().get("code").getAsInt();
        if (code != 200 && code != 3005) {
            Logger2.logDebug(clickListener.activity.simpleName, "unbind failed info：" + response);
            clickListener.activity.settingsHandler.sendEmptyMessage(32);
        } else {
            clickListener.activity.settingsHandler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onFailure(String error) {
        // An error callback is reported the same way as a rejected code.
        clickListener.activity.settingsHandler.sendEmptyMessage(32);
    }
}
