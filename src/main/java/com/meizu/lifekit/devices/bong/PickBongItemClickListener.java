/*
 * Handles taps in the bong list. The tapped device becomes the activity's selected device and MAC.
 * Unless a home card already exists for that MAC, a progress dialog is shown and 4131 is posted to
 * scanHandler to start binding.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.ToastUtil;

import org.litepal.crud.DataSupport;

final class PickBongItemClickListener implements AdapterView.OnItemClickListener {

    final PickBongActivity activity;

    PickBongItemClickListener(PickBongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedDevice = activity.deviceList.get(position);
        activity.deviceMac = activity.selectedDevice.getAddress();
        // The selection fields are set before this check, so an empty address still replaces the
        // previous selection before the click returns.
        if (activity.deviceMac == null || activity.deviceMac.isEmpty()) {
            Log.e(PickBongActivity.TAG, "mac == null || mac.isEmpty()");
            return;
        }
        // An existing home card for this MAC only shows a toast, so a bong already on the home
        // list is not bound again.
        int count = DataSupport.where("devicemac=?", activity.deviceMac).count(NewHomeCard.class);
        if (count > 0) {
            ToastUtil.show(activity, R.string.bind_local);
        } else {
            activity.progressDialog.show();
            activity.scanHandler.sendEmptyMessage(4131);
        }
    }
}
