/*
 * Parses the upload reply into a ResultData<FailedIdList> and always passes it to
 * callback.onSuccess, even if the JSON is malformed. Success must therefore be judged by retCode.
 */
package com.meizu.lifekit.utils.haier.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

import com.meizu.lifekit.utils.device2.Logger2;

class DeviceUploadResponseListener implements Response.Listener<String> {

    final HaierApiClient client;
    final ResultCallback callback;

    DeviceUploadResponseListener(HaierApiClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        parseFailedIdsResponse(response);
    }

    public void parseFailedIdsResponse(String response) {
        Logger2.logVerbose(HaierApiClient.TAG,"onResponse" + response);
        ResultData<FailedIdList> result = new ResultData<>();
        result.rawResponse = response;
        // The list starts empty, so every code other than 00002 yields no ids.
        result.data = new FailedIdList();
        try {
            JSONObject json = new JSONObject(response);

            result.retCode = json.optString("retCode");
            result.retInfo = json.optString("retInfo");
            if ("00002".equals(result.retCode)) {
                // 部分设备上传失败
                JSONObject failedIds = json.optJSONObject("failedIds");
                // The ids sit in an array named failedIds inside an object that is also named
                // failedIds. For example, {"failedIds":{"failedIds":["a","b"]}} yields a list of a
                // then b.
                if (failedIds != null) {
                    JSONArray idList = failedIds.optJSONArray("failedIds");
                    if (idList != null) {
                        if (idList.length() > 0) {
                            for (int i = 0; i < idList.length(); i++) {
                                String Id = idList.optString(i);
                                result.data.getFailedIds().add(Id);
                            }
                        }
                    }
                }
            }
        } catch (JSONException jsonex) {
            // Only JSONException is caught here. The callback still runs afterwards with whatever
            // retCode had been read before the failure.
            Logger2.logDebug(HaierApiClient.TAG,jsonex.getMessage());

        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
