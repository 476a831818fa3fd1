/*
 * Handles the discovery result of provisioning a device, and always stops provisioning first. A
 * JSON reply without a "code" field becomes a Konke record stored by MAC, and the flow moves on to
 * registerDevice. A reply with a "code" field, or one that fails to parse, has a missing field or
 * comes back as an error, leads to a retry of step 4097, which WorkHandler maps to
 * startWifiConfig. All state lives on the shared activity instance.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.zennora.discovery.DiscoveryListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.common.Logger2;

class ConnectCallback
    implements DiscoveryListener
{
    final KonkeConfigProgressActivity activity;

    ConnectCallback(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String response)
    {
        Logger2.log(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append(KonkeConfigProgressActivity.TAG).append("\u8FDE\u63A5\u8BBE\u5907 onSuccess ").append(response).toString());
        // Provisioning is stopped before the reply is parsed, so a reply that fails to parse still
        // ends it.
        activity.smartConfig.stopProvision(activity.context);
        try
        {
            JsonObject json_response = (new JsonParser()).parse(response).getAsJsonObject();
            // a "code" field means the device answered with an error
            if (json_response.get("code") != null)
            {
                // The retry is skipped when the activity's uiHandler is already null.
                if (activity.uiHandler != null)
                    activity.retryStep(4097);
            } else
            {
                activity.konke = new Konke();
                activity.konke.setMac(json_response.get("mac").getAsString());
                activity.konke.setDeviceType(json_response.get("type").getAsString());
                activity.konke.setDevicePwd(json_response.get("devpassword").getAsString());
                // powerOn is true only when status is exactly "online", so "offline" or any other
                // value gives false.
                activity.konke.setPowerOn("online".equals(json_response.get("status").getAsString()));
                // updateAll returns the number of rows it changed, and zero means no stored row
                // has this MAC yet, so a new row is inserted instead.
                if (activity.konke.updateAll("mac=?", activity.konke.getMac()) == 0)
                    activity.konke.save();
                Logger2.log(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append(KonkeConfigProgressActivity.TAG).append(" mKonke ").append(activity.konke.toString()).append("\n").toString());
                activity.registerDevice();
            }
        }
        catch (Exception e)
        {
            // Any failure in the block lands here and retries the connect step. That includes a
            // missing mac, type, devpassword or status field, where get returns null and
            // getAsString then throws.
            Log.e(KonkeConfigProgressActivity.TAG, "exception", e);
            activity.retryStep(4097);
        }
    }

    @Override
    public void onError(String error)
    {
        Logger2.log(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append("connect Device FAIL====").append(error).toString());
        activity.smartConfig.stopProvision(activity.context);
        activity.retryStep(4097);
    }
}
