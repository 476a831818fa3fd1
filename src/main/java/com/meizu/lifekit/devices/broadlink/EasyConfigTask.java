/*
 * Runs the device Wi-Fi setup for BrdLnkConfigProgressActivity as an AsyncTask. onPreExecute
 * starts the progress view, and doInBackground passes SSID, password and phone IP to
 * BroadlinkWifiHelper.startEasyConfig. onPostExecute then reports the outcome through the UI, a
 * finish broadcast and a usage-stats event. The task keeps a strong reference to the progress
 * activity for its views and fields, and a weak reference to the Activity that is finished and
 * used as Context for toasts and stats.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class EasyConfigTask extends AsyncTask<String, Integer, Boolean> {
    final BrdLnkConfigProgressActivity activity;
    private WeakReference<Activity> activityRef;

    public EasyConfigTask(BrdLnkConfigProgressActivity activity, Activity activity2) {
        this.activity = activity;
        this.activityRef = new WeakReference<>(activity2);
    }

    /**
     * params must hold at least three entries, in the order SSID, password, phone IP, or the
     * indexing throws. An empty SSID or phone IP fails at once without calling the helper, while
     * an empty password is still passed on.
     */
    protected Boolean easyConfig(String... params) {
        String ssid = params[0];
        String password = params[1];
        String phoneIp = params[2];
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(phoneIp)) {
            Log.i("EasyConfigAsyncTask", "SSID:" + ssid);
            Log.i("EasyConfigAsyncTask", "Easy Config ing...!");
            if (BroadlinkWifiHelper.startEasyConfig(ssid, password, phoneIp)) {
                Log.i("EasyConfigAsyncTask", "EasyConfig Success!");
                return true;
            }
        }
        Log.i("EasyConfigAsyncTask", "EasyConfig Failed!");
        return false;
    }

    /**
     * Every result path is skipped once the weakly held activity has been collected, including the
     * stats event. easyConfig only returns true or false, so unboxing success never meets null.
     */
    protected void onConfigResult(Boolean success) {
        super.onPostExecute(success);
        Activity activity = this.activityRef.get();
        if (activity != null) {
            if (success) {
                // On success the progress view is first pushed to 100. Then the weak activity is
                // finished and the "action.finish_myself_action" broadcast is sent from the
                // progress activity.
                this.activity.progressView.setCurrentPercent(100.0f);
                activity.finish();
                this.activity.sendBroadcast(new Intent("action.finish_myself_action"));
                Toast.makeText(activity, R.string.easy_config_success, Toast.LENGTH_SHORT).show();
                Map<String, String> configData = new HashMap<>();
                configData.put("deviceType", String.valueOf(this.activity.deviceType));
                configData.put("isAddSuccess", String.valueOf(true));
                // Both outcomes record the same "addDeviceByUser" event with deviceType and
                // isAddSuccess, and they differ only in that flag.
                UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", "EasyConfigAsyncTask", configData);
                return;
            }
            Toast.makeText(activity, R.string.easy_config_failed, Toast.LENGTH_SHORT).show();
            // On failure nothing is finished; the screen stays with its progress stopped.
            this.activity.progressView.stopProgress();
            Map<String, String> configData = new HashMap<>();
            configData.put("deviceType", String.valueOf(this.activity.deviceType));
            configData.put("isAddSuccess", String.valueOf(false));
            UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", "EasyConfigAsyncTask", configData);
        }
    }

    protected void onProgressValue(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return easyConfig(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onConfigResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.i("EasyConfigAsyncTask", "Start to Easy Config!");
        // Runs on the main thread before doInBackground, so the progress view is already running
        // while setup blocks the worker thread.
        this.activity.progressView.start();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressValue(values);
    }
}
