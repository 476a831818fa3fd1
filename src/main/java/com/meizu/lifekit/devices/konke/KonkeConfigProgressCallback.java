/*
 * Handles the server reply to the device password update during configuration. On success it saves
 * the device, clears any removed-device record for the same MAC and posts the success message to
 * the UI handler, but only if the activity has not timed out. On error it asks the activity to
 * retry a step.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.litepal.crud.DataSupport;

class KonkeConfigProgressCallback implements ResponseCallback
{
    final KonkeConfigProgressActivity activity;

    KonkeConfigProgressCallback(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        Logger2.debug(KonkeConfigProgressActivity.TAG, KonkeConfigProgressActivity.TAG + ":上传更新设备密码:" + response);
        // The progress handler sets timedOut on both failure and success, so a reply arriving
        // after either outcome is ignored.
        if (!activity.timedOut)
        {
            activity.saveDevice();
            // Once the device is saved again, no removed-device row is left for this MAC.
            DataSupport.deleteAll(RemovedDevice.class, "devicemac=?", activity.konke.getMac());
            if (activity.uiHandler != null)
            {
                activity.uiHandler.sendEmptyMessage(4112);
            }
        }
    }

    @Override
    public void onError(String response)
    {
        Log.e(KonkeConfigProgressActivity.TAG, "updateDevicePassword onError" + response);
        activity.retryStep(4100);

    }
}
