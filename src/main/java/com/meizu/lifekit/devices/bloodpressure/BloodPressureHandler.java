/*
 * Applies results to the activity. Because the handler is built without a looper, it runs on the
 * thread that constructed it. Codes 8193 to 8198 refresh views, confirm a rename by updating the
 * title and showing a toast, show failure toasts, finish the activity, or update the summary. Any
 * other code is ignored.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;

class BloodPressureHandler extends Handler {
    final BloodPressureActivity activity;

    BloodPressureHandler(BloodPressureActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193: {
                this.activity.refreshViews();
                break;
            }
            case 8194: {
                // The title is refreshed only when a device object exists, but the success toast
                // is shown either way.
                if(this.activity.device != null){
                    this.activity.setTitleText(this.activity.device.getNickname());
                }
                Toast.makeText(this.activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
                break;
            }
            case 8195: {
                Toast.makeText(this.activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
                break;
            }
            case 8196: {
                Toast.makeText(this.activity, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
                break;
            }
            case 8197: {
                this.activity.finish();
                break;
            }
            case 8198:{
                this.activity.updateSummaryViews();
                break;
            }
            default:
                break;
        }
    }

}
