/*
 * Turns the trouble-code query reply into ErrorCodeItem entries for DetectTroubleResultActivity.
 * It walks the JSON array under "result" element by element, maps each element to an item, appends
 * it to the activity's errorItems and pushes it to the adapter. Failures are only logged; nothing
 * is shown to the user.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.utils.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TroubleResultCallback implements ResponseCallback{

    final DetectTroubleResultActivity activity;

    TroubleResultCallback(DetectTroubleResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        Logger2.error(DetectTroubleResultActivity.TAG, "query data get == " + error);
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(DetectTroubleResultActivity.TAG, "success ======= " + response);
        // 请求故障码成功的回调
        try {
            JSONObject jsonObject = new JSONObject(response);
            // If the reply is not JSON or has no "result" array, the outer catch logs the error
            // and no items are added.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element has its own try, so an element missing any of the seven keys is
                // skipped while the rest are still added.
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Server keys map to item fields as follows: name to code, definitionCn to
                    // name, category to level, information to description, definitionEn to
                    // solution, car to reason, and advice to detail.
                    String code = object.getString("name");
                    String name = object.getString("definitionCn");
                    String level = object.getString("category");
                    String description = object.getString("information");
                    String solution = object.getString("definitionEn");
                    String reason = object.getString("car");
                    String detail = object.getString("advice");

                    ErrorCodeItem item = new ErrorCodeItem();
                    item.setCode(code);
                    item.setName(name);
                    item.setLevel(level);
                    item.setDescription(description);
                    item.setSolution(solution);
                    item.setReason(reason);
                    item.setDetail(detail);

                    // Items are appended to errorItems, and nothing here clears that list before a
                    // new response; the adapter is re-pointed at the list and refreshed after each
                    // item.
                    this.activity.errorItems.add(item);

                    this.activity.adapter.setItems(this.activity.errorItems);
                    this.activity.adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Logger2.error(DetectTroubleResultActivity.TAG, "error====" + e.getMessage());
                }
            }
        } catch (JSONException e) {
            Logger2.error(DetectTroubleResultActivity.TAG, "error====" + e.getMessage());
        }
    }
}
