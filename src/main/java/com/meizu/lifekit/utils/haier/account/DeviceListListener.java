package com.meizu.lifekit.utils.haier.account;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.lifekit.utils.device2.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class DeviceListListener implements Response.Listener<String> {

    final HaierApiClient client;
    final ResultCallback<List<FlymeUserInfo>> callback;

    DeviceListListener(HaierApiClient client, ResultCallback<List<FlymeUserInfo>> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        ResultData<List<FlymeUserInfo>> result = new ResultData<>();
        result.rawResponse = response;
        result.data = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            result.retCode = json.optString("retCode");
            result.retInfo = json.optString("retInfo");
            JSONArray array = json.optJSONArray("devices");
            if ("00000".equals(result.retCode) && array != null) {
                result.data = new Gson().fromJson(array.toString(), new TypeToken<List<FlymeUserInfo>>() { }.getType());
            }
        } catch (Exception ex) {
            Logger2.logDebug(HaierApiClient.TAG, ex.getMessage());
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
