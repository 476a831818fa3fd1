/*
 * Processes the server's reply to a bong binding request made from PickBongActivity. On business
 * code 200 it stores the returned token and uid with BongManager2 and deletes the home card and
 * device rows for any lastBongInfo MAC in the reply. It then saves a new home card and Device for
 * deviceMac and enables the bong manager before posting 4119 to the activity's uiHandler. Any
 * other code, or a transport failure, posts 4120; the server's message is attached only when the
 * code is above 500.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.bong.DeviceInfoMap;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.litepal.crud.DataSupport;

final class BindBongCallback implements ResponseCallback {

    final PickBongActivity activity;
    final String deviceMac;

    BindBongCallback(PickBongActivity activity, String deviceMac) {
        this.activity = activity;
        this.deviceMac = deviceMac;
    }

    @Override
    public void onSuccess(String responseContent) {
        // The response carries the user token, so its content is not logged
        Log.e(PickBongActivity.TAG, "responseContent received");
        // Parsing expects a JSON object with an integer "code"; Gson throws here if the body is
        // not an object, and the next line throws if "code" is missing.
        JsonObject response = JsonParser.parseString(responseContent).getAsJsonObject();
        int bizCode = response.get("code").getAsInt();
        if (bizCode == 200) {
            JsonObject value = response.get("value").getAsJsonObject();
            String user_token = value.get("token").getAsString();
            String uid = value.get("uid").getAsString();
            BongManager2.getInstance().saveUserToken(user_token, uid);
            JsonElement lastBongInfo = value.get("lastBongInfo");
            // When value has no lastBongInfo key, no stored rows are removed and only the new card
            // and device are saved.
            if (lastBongInfo != null) {
                Log.i(PickBongActivity.TAG, "!value.get(\"lastBongInfo\").isJsonNull()");
                String hexPair;
                String lastBongMac = lastBongInfo.getAsJsonObject().get("mac").getAsString();
                lastBongMac = lastBongMac.toUpperCase();
                StringBuilder sb = new StringBuilder();
                // Rewrites the bare hex MAC from the server as upper-case colon-separated pairs
                // before it is used as the delete key. For example, "a1b2c3d4e5f6" becomes
                // "A1:B2:C3:D4:E5:F6", with no colon after the final pair of an even-length
                // string.
                for (int index = 0; index <= lastBongMac.length() - 2; index += 2) {
                    hexPair = lastBongMac.substring(index, index + 2);
                    sb.append(hexPair);
                    if (index != (lastBongMac.length() - 2)) {
                        sb.append(":");
                    }
                }
                lastBongMac = sb.toString();
                Log.e(PickBongActivity.TAG, "lastBongMac: " + lastBongMac);
                // The deletes run before the new rows are saved, so if the earlier bong is the
                // same MAC its rows are replaced rather than removed afterwards.
                DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", lastBongMac);
                DataSupport.deleteAll(Device.class, "mac=?", lastBongMac);
            }
            Log.e(PickBongActivity.TAG, "bindBong  add homecard");
            NewHomeCard card = new NewHomeCard();
            // Both the card category (looked up in DeviceCategoryMap.commandBufferSizes) and the
            // card and device type come from activity.productId.
            card.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(activity.productId));
            card.setDeviceMac(deviceMac);
            card.setDeviceType(activity.productId);
            AppConfig.saveHomeCard(card);
            Device device = new Device(DeviceInfoMap.productNames.get(activity.productId), DeviceInfoMap.productDisplayNames.get(activity.productId), 4096,
                    2, activity.productId, 4097, 4096);
            device.setMac(deviceMac);
            DeviceUtil.saveDevice(device);
            // enableDevice runs only when the manager currently holds a different MAC, so
            // rebinding the same bong skips it; enable() runs on every successful bind.
            if (!deviceMac.equals(BongManager2.getInstance().getDeviceMac())) {
                BongManager2.getInstance().enableDevice(device);
            }
            BongManager2.getInstance().enable();
            activity.uiHandler.sendEmptyMessage(4119);
        } else {
            Log.e(PickBongActivity.TAG, "bind bong failed,error bizCode code:" + bizCode);
            // Codes up to 500 post 4120 with no payload; larger codes read the response's
            // "message" string and send it as the message object.
            if (bizCode <= 500) {
                activity.uiHandler.sendEmptyMessage(4120);
            } else {
                String message = response.get("message").getAsString();
                activity.uiHandler.obtainMessage(4120, message).sendToTarget();
            }
        }
    }

    @Override
    public void onFailure(String failureReason) {
        // A network failure uses the same 4120 message as the business-error path, without a
        // payload.
        Log.e(PickBongActivity.TAG, "bind bong network error," + failureReason);
        activity.uiHandler.sendEmptyMessage(4120);
    }
}
