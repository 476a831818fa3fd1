/*
 * Response callback for the requests that DeviceSyncManager2.uploadDevices sends, one per record.
 * It passes each reply to the caller's callback first, if there is one. After a code-200 reply it
 * then deletes the record from the database, unless the record says it can be re-uploaded.
 */
package com.meizu.lifekit.utils.timing;

import com.meizu.lifekit.utils.db.DbUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceUploadCallback implements ResponseCallback {

    final DeviceSyncManager2 outer;
    final ResponseCallback callback;
    final Object device;
    DeviceUploadCallback(DeviceSyncManager2 owner,ResponseCallback responseCallback, Object dev){
        this.outer = owner;
        this.callback = responseCallback;
        this.device = dev;
    }

    @Override
    public void onSuccess(String string) {

        if(callback != null){
            callback.onSuccess(string);
        }

        // The cast relies on uploadDevices having checked that the record is Uploadable;
        // re-uploadable records stay in the database.
        if(!((Uploadable)device).isReUploadable()){
            try {
                JSONObject OuterJson = new JSONObject(string);
                // optInt returns 0 when "code" is missing, so such a reply deletes nothing; an
                // unparsable reply is caught below and also deletes nothing.
                if(200 == OuterJson.optInt("code")){
                    DbUtils.delete(device);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String string) {

        if (callback != null){
            callback.onFailure(string);
        }
    }
}
