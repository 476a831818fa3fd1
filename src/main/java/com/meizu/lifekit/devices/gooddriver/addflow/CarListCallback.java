/*
 * Fills PickAllCarActivity's car list from a server reply. onSuccess expects a JSON object whose
 * "result" array holds one object per car. It reads six string fields from each entry, adds a row
 * to the activity's carAdapter, and refreshes the list after every row. onError only logs.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListCallback implements ResponseCallback {

    final PickAllCarActivity activity;

    CarListCallback(PickAllCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(activity.simpleName, "success ======= " + response);
        try {
            // If the reply isn't JSON or has no "result" array, the outer catch logs the error and
            // no rows are added.
            JSONArray dataArray = new JSONObject(response).getJSONArray("result");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each entry has its own try, so one bad entry is skipped while the rest still
                // load. For example, if the second of three entries lacks "weight", getString
                // throws and only two rows are added.
                try {
                    JSONObject jobj = dataArray.getJSONObject(i);
                    // 车辆ID
                    String vid = jobj.getString("id");
                    // 车型
                    String vehicle = jobj.getString("vehicle");
                    // 排量
                    String displacement = jobj.getString("displacement");
                    // 发布年份
                    String noticeDate = jobj.getString("noticeDate");
                    // 整车质量
                    String weight = jobj.getString("weight");
                    // 变速器类型
                    String gearboxes = jobj.getString("gearboxesType");
                    // 更新 listview
                    activity.carAdapter.add(vehicle, displacement, noticeDate, weight,
                            gearboxes, vid);
                    activity.carAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Logger2.error(activity.simpleName, "error====" + e.getMessage());
                }
            }
        } catch (JSONException e) {
            Logger2.error(activity.simpleName, "error====" + e.getMessage());
        }
    }

    @Override
    public void onError(String response) {
        Logger2.error(activity.simpleName, "query data get == " + response);
    }
}
