/*
 * Handles the reply to the start-matching request by reading data.data.status. A "learning" status
 * schedules a status poll (message 2) in 3 seconds. Any other status, or a reply that cannot be
 * parsed, sends message 1 at once and starts matching again. An error reply shows a failure toast
 * and closes the activity.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class AirLearnStatusCallback implements ResponseCallback {
    final AirLearnHandler parent;

    AirLearnStatusCallback(AirLearnHandler handler) {
        this.parent = handler;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String status = JsonParser.parseString(response).getAsJsonObject().get("data").getAsJsonObject().get("data").getAsJsonObject().get("status").getAsString();
            if ("learning".equals(status)) {//正在空调学习空调遥控指令
                parent.host.workerHandler.sendEmptyMessageDelayed(2, 3000);
            } else {
                parent.host.workerHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            if (parent.host.workerHandler != null) {
                parent.host.workerHandler.sendEmptyMessage(1);
            }
            Log.e(AirLearnSelectActivity.TAG, "匹配空调学习", e);
        }
    }

    @Override
    public void onError(String response) {
        ToastUtil.show(parent.host, parent.host.getString(R.string.konke_operate_fail));
        parent.host.finish();
    }
}
