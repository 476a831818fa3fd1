/*
 * Response callback for registering the device. An error retries step 4098, which WorkHandler maps
 * to registerDevice. A success posts 4101, so the work handler runs the kid query next.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class UploadCallback
    implements ResponseCallback
{
    final KonkeConfigProgressActivity activity;

    UploadCallback(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(String error)
    {
        Log.e(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append("\u4E0A\u4F20\u8BBE\u5907\u4FE1\u606F\u5931\u8D25 error : ").append(error).toString());
        activity.retryStep(4098);
    }

    @Override
    public void onSuccess(String response)
    {
        // If the work handler is already null, the success is dropped without any further step.
        if (activity.workHandler != null)
        {
            activity.workHandler.sendEmptyMessage(4101);
        }
    }
}
