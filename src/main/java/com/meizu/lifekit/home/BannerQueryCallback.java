/*
 * Handles the banner query response. When the JSON holds a non-empty LifeKitStoreGeneralBanner
 * array, the fragment's banner WebView loads the banner page and the banner layout becomes
 * visible; a failed query is only logged.
 */
package com.meizu.lifekit.home;

import android.util.Log;
import android.view.View;

import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerQueryCallback implements ResponseCallback {

    final HomeFragment fragment;

    BannerQueryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("LifeKitStoreGeneralBanner");
            if (array.length() > 0) {
                fragment.mBannerWebView.loadUrl("http://site.example/lifekitapp/banner?page=true");
                fragment.mRlBanner.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A missing array or a malformed response ends up here and leaves the banner layout as
            // it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.i(HomeFragment.TAG, "query activity error:" + error);
    }
}
