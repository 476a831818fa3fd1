/*
 * Wraps a response callback: both outcomes go straight to the wrapped callback when it is
 * non-null, and a success may also mark the request as uploaded through UploadableRecords. The
 * wrapped callback always runs first, so if it throws, the marking is skipped.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.device2.UploadableRecords;

import org.json.JSONException;
import org.json.JSONObject;

class CallbackWrapper implements ResponseCallback {
    final ResponseCallback callback;
    final Object request;
    final DeviceSyncManager2 manager;

    CallbackWrapper(DeviceSyncManager2 manager, ResponseCallback callback, Object request) {
        this.manager = manager;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }

        // A request that cannot be uploaded again is marked once the server reports success.
        boolean needReUpload = ((Uploadable) request).isReUploadable();
        if (!needReUpload) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // optInt gives 0 when code is missing or not a number, so only an explicit 200
                // marks the request; a body that is not JSON lands in the catch and stays
                // unmarked.
                int code = jsonObject.optInt("code");
                if (200 == code) {
                    UploadableRecords.markUploaded(request);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onFailure(String error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
