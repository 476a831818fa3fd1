/*
 * Turns the brand-list response into BrandItem entries, sorts them with BrandNameComparator, and
 * installs a new BrandListAdapter on the brand activity's list. A response that fails to parse is only
 * logged, which leaves any earlier adapter in place. A failed load is also only logged.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.meizu.lifekit.devices.gooddriver.adapter.BrandListAdapter;
import com.meizu.lifekit.devices.gooddriver.addflow.BrandItem;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.pinyin.PinyinHelper;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandLoadCallback implements ResponseCallback {

    final GoodDriverBrandActivity activity;


    BrandLoadCallback(GoodDriverBrandActivity goodDriverBrandActivity) {
        activity = goodDriverBrandActivity;
    }


    @Override
    public void onSuccess(String response) {
        Logger2.logVerbose(GoodDriverBrandActivity.TAG, "response success == " + response);

        try {
            List<BrandItem> brandList = new ArrayList();

            JSONObject object = new JSONObject(response);
            // Expects a top-level "result" array whose objects each carry "logo", "brand" and "en"
            // strings; an entry missing a key is logged and skipped.
            JSONArray result = object.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                try {
                    JSONObject obj = result.getJSONObject(i);
                    String logo = obj.getString("logo");
                    String brand = obj.getString("brand");
                    String en = obj.getString("en");
                    // The fourth argument is the brand name's initial from PinyinHelper.getInitial.
                    BrandItem brnd = new BrandItem(logo, brand, en, PinyinHelper.getInitial(brand));
                    brandList.add(brnd);
                } catch (JSONException e) {
                    Logger2.logDebug(GoodDriverBrandActivity.TAG, "error====" + e.getMessage());
                }

            }

            // An empty result array leaves the list's current adapter untouched.
            if (brandList.size() > 0) {

                Collections.sort(brandList, new BrandNameComparator(this));
                activity.brandAdapter = new BrandListAdapter(activity, brandList);

                activity.brandList.setAdapter(activity.brandAdapter);
                activity.brandAdapter.notifyDataSetChanged();
            }


        } catch (JSONException e) {
            Logger2.logDebug(GoodDriverBrandActivity.TAG, "error====" + e.getMessage());
        }
    }


    @Override
    public void onError(String response) {

        Logger2.logDebug(GoodDriverBrandActivity.TAG, "query data get == " + response);

    }


}
