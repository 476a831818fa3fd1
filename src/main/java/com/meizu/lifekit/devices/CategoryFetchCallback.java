/*
 * Handles the category request result: a successful body is logged, queued for background storage
 * through the owner and time-stamped in shared preferences, while an error is only logged.
 */
package com.meizu.lifekit.devices;

import android.util.Log;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class CategoryFetchCallback implements ResponseCallback {
    final CategorySyncManager owner;

    CategoryFetchCallback(CategorySyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        Log.e(CategorySyncManager.TAG, "response ==== " + response);
        owner.saveCategoryJson(response);
        owner.prefsEditor.putLong("current_time", System.currentTimeMillis());
        owner.prefsEditor.apply();
    }

    @Override
    public void onError(String error) {
        // Leaves "current_time" unchanged, so the 24-hour staleness window still counts from the
        // last successful response.
        Log.e(CategorySyncManager.TAG, "error ==== " + error);
    }
}
