/*
 * Handles the response of the kid lookup. A reply with code 200, data.result 0 and a non-empty
 * data.data.klist stores the first entry's kid on the activity's Konke. It then updates the stored
 * row by MAC and posts message 4100 to the work handler. Network errors and parsed replies that
 * fail these checks retry step 4101, which WorkHandler maps to queryDevice.
 */
package com.meizu.lifekit.devices.konke;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class QueryKidCallback
    implements ResponseCallback
{
    final KonkeConfigProgressActivity activity;

    QueryKidCallback(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(String error)
    {
        Logger2.log(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append("queryDeviceKid FAIL====").append(error).toString());
        activity.retryStep(4101);
    }

    @Override
    public void onSuccess(String response)
    {
        // stays true unless a kid was found and stored
        boolean toRetry;
        Logger2.log(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append(KonkeConfigProgressActivity.TAG).append("\u83B7\u53D6kid onSuccess: \n").append(response).toString());
        toRetry = true;
        JsonObject json_response = (new JsonParser()).parse(response).getAsJsonObject();
        if (json_response.get("code").getAsInt() == 200)
        {
            JsonObject json_data = json_response.getAsJsonObject("data");
            Log.e(KonkeConfigProgressActivity.TAG, (new StringBuilder()).append("data.get(\"result\").getAsInt() ").append(json_data.get("result").getAsInt()).toString());
            if (json_data.get("result").getAsInt() == 0)
            {
                JsonObject json_data_inner = json_data.getAsJsonObject("data");
                if (json_data_inner != null)
                {
                    try
                    {
                        // A missing klist makes get return null, so getAsJsonArray throws the
                        // NullPointerException caught below, and the step is retried.
                        JsonArray kids_array = json_data_inner.get("klist").getAsJsonArray();
                        if (kids_array != null && kids_array.size() > 0)
                        {
                            Log.e(KonkeConfigProgressActivity.TAG, "list is not null ");
                            // A new Konke is created when the connect step left none on the
                            // activity.
                            if (activity.konke == null)
                                activity.konke = new Konke();
                            // Only the first klist entry is used, so [{"kid":"a"},{"kid":"b"}]
                            // stores "a".
                            activity.konke.setDeviceKid(kids_array.get(0).getAsJsonObject().get("kid").getAsString());
                            activity.konke.updateAll("mac=?", activity.konke.getMac());
                            // In WorkHandler, message 4100 leads to checkDeviceStatus.
                            activity.workHandler.sendEmptyMessage(4100);
                            toRetry = false;
                        }
                    }
                    catch (NullPointerException e)
                    {
                        Log.e(KonkeConfigProgressActivity.TAG, "exception", e);
                    }
                } else
                {
                    Log.e(KonkeConfigProgressActivity.TAG, "datainner is null ");
                }
            } else
            {
                Log.e(KonkeConfigProgressActivity.TAG, "data.get(\"result\").getAsInt() != -1");
            }
        }
        // toRetry is cleared only after the kid has been stored and 4100 posted, so every other
        // path through the checks ends in a retry here.
        if (toRetry)
            activity.retryStep(4101);
    }
}
