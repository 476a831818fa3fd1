/*
 * When a list row is tapped, the device at that position is stored and returned to the caller with
 * RESULT_OK under the "dogssid" extra, then the screen closes. The Intent that started the screen
 * is reused, so its other extras go back as well.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PickKjwItemClickListener implements AdapterView.OnItemClickListener {

    final PickKjwActivity activity;
    PickKjwItemClickListener(PickKjwActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used directly as an index into deviceList, so that list must be in
        // the same order as the adapter's items.
        activity.selectedDevice = activity.deviceList.get(position);
        Intent intent = activity.getIntent();
        intent.putExtra("dogssid", activity.selectedDevice);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
