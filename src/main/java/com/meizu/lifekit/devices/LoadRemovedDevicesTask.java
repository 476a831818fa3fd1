/*
 * Loads the removed-device records for the activity's product ID in the background, then shows
 * them in the activity's adapter on the UI thread, each wrapped in an item that starts checked.
 */
package com.meizu.lifekit.devices;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.RemovedDevice;

import java.util.ArrayList;
import java.util.List;

class LoadRemovedDevicesTask extends AsyncTask<Void, Void, List<RemovedDeviceItem>> {
    final RemovedDevicesActivity activity;

    LoadRemovedDevicesTask(RemovedDevicesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<RemovedDeviceItem> doInBackground(Void... params) {
        // identity returns activity.productId unchanged, so the query uses that ID as it is.
        List<RemovedDevice> removedDevices = RemovedDevice.queryRemovedDevices(DeviceCatalog.identity(activity.productId));
        List<RemovedDeviceItem> adapterEntries = new ArrayList<>();
        for(RemovedDevice removedDevice : removedDevices) {
            RemovedDeviceItem entry = new RemovedDeviceItem();
            entry.device = removedDevice;
            entry.checked = true;
            adapterEntries.add(entry);
        }
        return adapterEntries;
    }

    @Override
    protected void onPostExecute(List<RemovedDeviceItem> entries) {
        super.onPostExecute(entries);
        // Clearing before adding replaces the previous load instead of appending to it;
        // notifyDataSetChanged then redraws the list.
        activity.adapter.clearItems();
        activity.adapter.addItems(entries);
        activity.adapter.notifyDataSetChanged();
    }
}
