/*
 * Handles taps on the outlet screen's timing-task row and its power control. Both require an
 * available network, an online device and the activity's canOperate flag. The power tap also
 * checks the busy flag, so a second tap is refused with a toast until HuntKeyCommandCallback
 * clears busy.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class HuntKeyClickListener implements View.OnClickListener {
    final HuntKeyOutletActivity activity;

    HuntKeyClickListener(HuntKeyOutletActivity outletActivity) {
        this.activity = outletActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_timing_task:
                if (!(NetworkUtil.isNetworkAvailable(activity)
                        && activity.online)) {
                    ToastUtil.show(activity,
                            R.string.operate_failed);
                } else {
                    // canOperate is set false by HuntKeyCommandCallback on error 3082 and set true
                    // again whenever device data arrives.
                    if (activity.canOperate) {
                        Intent intent = new Intent(activity, OutletTimingTaskActivity.class);
                        intent.putExtra("mac", activity.mac);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.show(activity, R.string.bind_relation_exits_tips);
                    }
                }
                break;
            case R.id.circleProgress2View:
                if (!(NetworkUtil.isNetworkAvailable(activity)
                        && activity.online)) {
                    ToastUtil.show(activity,
                            R.string.operate_failed);
                } else {

                    if (activity.canOperate) {
                        if (!activity.busy) {
                            // busy is raised before the command is sent; onUpdate and
                            // onPowerChanged in HuntKeyCommandCallback lower it.
                            activity.busy = true;
                            // The request is the opposite of the last known power value: "1" asks
                            // to switch off, and any other value asks to switch on.
                            activity.powerOn = !activity.outletData.getOnOff_Power().getValue().equals("1");
                            activity.controller.setPower(activity.outletDevice.getUuid(), activity.powerOn);
                        } else {
                            ToastUtil.show(activity, R.string.operation_too_frequently);
                        }
                    } else {
                        ToastUtil.show(activity, R.string.bind_relation_exits_tips);
                    }
                }
                break;
        }
    }
}
