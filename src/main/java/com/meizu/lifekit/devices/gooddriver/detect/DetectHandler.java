/*
 * Applies the detection UI changes that DetectCallback posts, running on the thread whose looper
 * the handler was created on. Code 4368 puts the screen into its running state, 5376 appends one
 * sensor result row and refreshes the current item and score labels, and 4384 returns the screen
 * to idle with a re-run button. Any other code, including 4608, changes nothing.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prirevan.gooddriver.sensor.SensorResult;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.log.Logger2;

class DetectHandler extends Handler {

    final DetectActivity activity;

    DetectHandler(DetectActivity detectActivity){
        this.activity = detectActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4368:
                this.activity.findViewById(R.id.tv_current_detect).setVisibility(View.VISIBLE);
                this.activity.startButton.setText("检测中");
                // The button stays disabled until 4384 arrives, so a second run cannot be started
                // while one is in progress.
                this.activity.startButton.setEnabled(false);
                break;

            case 4384:
                this.activity.startButton.setText("重新检测");
                this.activity.findViewById(R.id.tv_current_detect).setVisibility(View.GONE);
                this.activity.detectItemView.setVisibility(View.GONE);
                this.activity.startButton.setEnabled(true);
                break;

            case 5376:
                // msg.obj must be a SensorResult, as posted by DetectCallback.onItemDetected.
                SensorResult item = (SensorResult) msg.obj;
                String itemName = this.activity.getItemName(item.getType());
                Logger2.debug(DetectActivity.TAG, "detect result code === " + item.getStatus());
                String itemResult = this.activity.describeResult(item.getStatus());
                int iconRes = this.activity.getIconRes(item.getType());
                this.activity.itemAdapter.add(iconRes, itemName, itemResult, item);
                this.activity.itemAdapter.notifyDataSetChanged();
                this.activity.detectItemView.setText(itemName + "...");
                this.activity.scoreView.setText(String.valueOf(this.activity.score));
            default:
                break;
        }
    }
}
