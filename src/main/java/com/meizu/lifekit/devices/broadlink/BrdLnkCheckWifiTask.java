/*
 * Calls BroadlinkWifiHelper.cancelEasyConfig on AsyncTask's worker thread for
 * BrdLnkConfigProgressActivity. Its Boolean result reaches the main thread, where it is handed
 * only to the base onPostExecute.
 */
package com.meizu.lifekit.devices.broadlink;

import android.os.AsyncTask;

import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;

class BrdLnkCheckWifiTask extends AsyncTask<Void, Void, Boolean> {
    final BrdLnkConfigProgressActivity activity;



    BrdLnkCheckWifiTask(BrdLnkConfigProgressActivity activity) {
        this.activity = activity;
    }

    protected Boolean isWifiConnected(Void... params) {
        return BroadlinkWifiHelper.cancelEasyConfig();
    }

    protected void onCheckResult(Boolean hasWifi) {
        super.onPostExecute(hasWifi);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return isWifiConnected(params);
    }

    @Override
    protected void onPostExecute(Boolean hasWifi) {
        onCheckResult(hasWifi);
    }
}
