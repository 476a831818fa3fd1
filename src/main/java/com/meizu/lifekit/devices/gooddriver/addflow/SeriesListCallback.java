/*
 * Fills PickSeriesActivity's series list from a server reply. It walks the "result" array, turns
 * each entry's brand, series and vehicles strings into one row in seriesAdapter, and refreshes the
 * list after each row. Errors at any stage are logged under PickSeriesActivity.TAG and never shown
 * to the user.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeriesListCallback implements ResponseCallback {

    final PickSeriesActivity activity;

    SeriesListCallback(PickSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(PickSeriesActivity.TAG, "response===" + response);
        try {
            // A reply that isn't JSON or lacks a "result" array adds nothing; the outer catch only
            // logs.
            JSONArray dataArray = new JSONObject(response).getJSONArray("result");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each entry has its own try, so an entry missing any of the three keys is skipped
                // and the loop goes on. An empty array adds no rows.
                try {
                    JSONObject jobj = dataArray.getJSONObject(i);
                    // 品牌
                    String brand = jobj.getString("brand");
                    // 车系
                    String series = jobj.getString("series");
                    // 车型
                    String vehicles = jobj.getString("vehicles");
                    // 更新 listview
                    activity.seriesAdapter.add(brand, series, vehicles);
                    activity.seriesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Logger2.error(PickSeriesActivity.TAG, "error====" + e.getMessage());
                }
            }
        } catch (JSONException e) {
            Logger2.error(PickSeriesActivity.TAG, "error====" + e.getMessage());
        }
    }

    @Override
    public void onError(String response) {
        Logger2.error(PickSeriesActivity.TAG, "error====" + response);
    }
}
