/*
 * Applies the outcome codes posted by the background handler to the washing screen's views, toasts
 * and persisted pause flag. Power-off, pause and resume successes update activity.isPaused and
 * write it to the "is_pulsator_washing_pause" preference. The periodic refresh (8717) reads that
 * preference back to tell a user pause apart from other device states. Starting a wash stores the
 * device-reported time in activity.totalTime and animates the progress ring; each refresh then
 * derives progress from totalTime and the remaining time. Appointment state is cleared through
 * 8964, which both power-off and a finished wash trigger.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.PulsatorWashingData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 处理UI类
 */
class PulsatorWashingUiHandler extends Handler {
    /**
     * Screen that owns the views, washingData, controller and preference editor this handler
     * changes.
     */
    final PulsatorWashingActivity activity;

    /**
     * No Looper is passed, so the Handler binds to the Looper of the thread that constructs it;
     * the view updates below need that thread to be the UI thread.
     */
    PulsatorWashingUiHandler(PulsatorWashingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4353: // 开机成功
                activity.powerIcon.setImageResource(R.drawable.ic_washing_power_selected);
                break;

            case 4354: // 开机失败
                ToastUtil.show(activity, R.string.haier_operate_failed);
                break;
            case 4357: // 关机失败
                ToastUtil.show(activity, R.string.haier_operate_failed);
                break;
            case 4356: // 关机成功
                // The progress value and both labels are emptied and totalTime is zeroed, so the
                // next refresh starts a new total from the device value.
                activity.timeProgressView.setProgressAndLabels(0, "", "");  //0% -> 100%
                activity.pauseLayout.setVisibility(View.GONE);
                activity.startLayout.setVisibility(View.VISIBLE);
                activity.powerIcon.setImageResource(R.drawable.ic_washing_power_normal);
                activity.totalTime = 0;
                activity.washingData.setTotalTime(0);
                // washingData is persisted with total time 0 before the pause flag is reset.
                activity.washingData.saveThrows();
                activity.isPaused = false;
                // The pause flag is written to preferences as well as to the field, because 8717
                // re-reads it from pauseStatusPrefs instead of using the field.
                activity.pauseStatusEditor.putBoolean("is_pulsator_washing_pause", activity.isPaused).apply();
                activity.updateTouchState();
                break;

            case 8463: // 开始工作成功
                // Saves the parameters that were just sent before the device time is read.
                activity.washingData.saveThrows();
                Logger2.debug(PulsatorWashingActivity.logTag, "mPulsatorWashingData.isAppointTimeOn()  " + activity.washingData.isAppointTimeOn());
                Logger2.debug(PulsatorWashingActivity.logTag, "mPulsatorWashingData.isCleanOn()  " + activity.washingData.isCleanOn());
                Logger2.debug(PulsatorWashingActivity.logTag, "mPulsatorWashingData.isSoftOn()  " + activity.washingData.isSoftOn());
                Logger2.debug(PulsatorWashingActivity.logTag, "mPulsatorWashingData.isSeasonOn()  " + activity.washingData.isSeasonOn());
                // isBusy marks an active appointment; it is cleared later by 8964 or by a refresh
                // that finds the wash finished.
                if (activity.washingData.isAppointTimeOn()) {
                    activity.isBusy = true;
                }
                activity.pauseLayout.setVisibility(View.VISIBLE);
                activity.startLayout.setVisibility(View.GONE);
                activity.powerIcon.setImageResource(R.drawable.ic_washing_power_selected);
                activity.operationText.setText(R.string.oven_pause);
                // Attribute "60g103" is parsed as an integer and used both as the total time and
                // as the remaining-time text; Integer.parseInt throws NumberFormatException if the
                // value is not numeric.
                uSDKDeviceAttribute time = activity.device.getAttributeMap().get("60g103");
                // Takes the last PulsatorWashingData row stored for this MAC and records the same
                // total time on it.
                List<PulsatorWashingData> temp = DataSupport.where("mac=?", activity.mac).find(PulsatorWashingData.class);
                if (temp != null) {
                    PulsatorWashingData tmp = temp.get(temp.size() - 1);
                    Logger2.debug(PulsatorWashingActivity.logTag, "Integer.parseInt(time.getAttrvalue()) = " + Integer.parseInt(time.getAttrvalue()));
                    activity.totalTime = Integer.parseInt(time.getAttrvalue());
                    tmp.setTotalTime(Integer.parseInt(time.getAttrvalue()));
                    tmp.saveThrows();
                }

                String remainingTime = DeviceHelper.formatMinutes(time.getAttrvalue());
                activity.timeCounterText.setText(remainingTime);

                // Queues 101 progress messages for i = 0 to 100, each delayed 1000 * i / 100 ms.
                // For example, i = 50 fires at 500 ms, so through case 8716 the ring sweeps from 0
                // to 100 in about one second.
                for (int i = 0; i <= 100; i++) {
                    Message message = activity.uiHandler.obtainMessage();

                    message.what = 8716;
                    message.obj = i;
                    activity.uiHandler.sendMessageDelayed(message, 1000L * i / 100);
                }

                activity.updateTouchState();
                activity.isPaused = false;
                activity.pauseStatusEditor.putBoolean("is_pulsator_washing_pause", activity.isPaused).apply();
                break;

            case 8716: // 更新进度
                // msg.obj is the boxed Integer set in the start loop.
                activity.timeProgressView.setProgressAndLabels((int) msg.obj, "", ""); //0% -> 100%
                break;

            case 8717: // 刷新状态
                String attrvalue;
                // Views are updated only when the controller reports ready; otherwise only the
                // touch state is refreshed.
                if (activity.washingController.isReady()) {
                    attrvalue = activity.device.getAttributeMap().get("60g103").getAttrvalue();
                    String remainTime = DeviceHelper.formatMinutes(attrvalue);
                    activity.timeCounterText.setText(remainTime);
                    int rTime = Integer.parseInt(attrvalue);
                    // totalTime only grows. If the device reports more remaining time than the
                    // stored total, the total is raised, which keeps the computed progress from
                    // going negative.
                    if (activity.totalTime < rTime) {
                        activity.totalTime = rTime;
                    }
                    // Elapsed share as a truncated percent. A total of 60 with 45 remaining gives
                    // (15 / 60) * 100 = 25, drawn below as 100 - 25 = 75. If total and remaining
                    // are both 0, the float division gives NaN, which casts to 0, and the
                    // totalTime != 0 checks skip the drawing.
                    int progressValue = (int) (((float) (activity.totalTime - rTime)) / (activity.totalTime) * 100);
                    // The user pause state comes from preferences, which cases 4356, 8463, 8706
                    // and 8961 write.
                    activity.isPaused = activity.pauseStatusPrefs.getBoolean("is_pulsator_washing_pause",
                            false);

                    // The paused layout needs both a paused device and a pause recorded by this
                    // app. A device pause without the stored flag falls through to the started or
                    // finished branches.
                    if (activity.washingController.isPaused() && activity.isPaused) {  //如果正在暂停中并且被手动暂停过
                        activity.startLayout.setVisibility(View.GONE);
                        activity.pauseLayout.setVisibility(View.VISIBLE);
                        if (activity.totalTime != 0) {
                            activity.timeProgressView.setProgressAndLabels(100 - progressValue, "", ""); //0% -> 100%
                        }
                        activity.operationText.setText(R.string.oven_click_start);
                        // A non-null wash level other than "0" marks the wash as busy.
                        if (activity.washingController.getWashLevel() != null) {
                            if (!activity.washingController.getWashLevel().equals("0")) {
                                activity.isBusy = true;
                            }
                        }
                    } else if (activity.washingController.isStarted()) {// 正在工作
                        activity.startLayout.setVisibility(View.GONE);
                        activity.pauseLayout.setVisibility(View.VISIBLE);
                        if (activity.totalTime != 0) {
                            activity.timeProgressView.setProgressAndLabels(100 - progressValue, "", ""); //0% -> 100%
                        }
                        activity.operationText.setText(R.string.oven_pause);
                        if (activity.washingController.getWashLevel() != null) {
                            if (!activity.washingController.getWashLevel().equals("0")) {
                                activity.isBusy = true;
                            }
                        }
                    } else {//已经结束工作
                        // A state that is neither user-paused nor started counts as finished. The
                        // screen is reset through 4356, and an appointment seen earlier (isBusy)
                        // is cleared once through 8964.
                        activity.uiHandler.sendEmptyMessage(4356);
                        if (activity.isBusy) {
                            activity.uiHandler.sendEmptyMessage(8964);
                            activity.isBusy = false;
                        }
                    }
                }
                activity.updateTouchState();
                break;

            case 8706: // 暂停成功
                // Recording the pause here lets the next refresh show the paused layout.
                activity.isPaused = true;
                activity.pauseStatusEditor.putBoolean("is_pulsator_washing_pause", activity.isPaused).apply();
                activity.operationText.setText(R.string.oven_click_start);
                activity.updateTouchState();
                break;

            case 8707: // 暂停失败
                // A wash level other than "0" selects a fixed appointment-mode message instead of
                // the generic failure toast.
                if (activity.washingController.getWashLevel() != null
                        && !activity.washingController.getWashLevel().equals("0")) {
                    ToastUtil.show(activity, "预约模式下暂停程序不可用");
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.haier_operate_failed));
                }
                break;

            case 8961: // 继续成功
                activity.isPaused = false;
                activity.pauseStatusEditor.putBoolean("is_pulsator_washing_pause", activity.isPaused).apply();
                activity.operationText.setText(R.string.oven_pause);
                activity.updateTouchState();
                break;

            case 8962: // 继续失败
                ToastUtil.show(activity, activity.getString(R.string.haier_operate_failed));
                break;

            case 8704: // 操作失败
                ToastUtil.show(activity, activity.getString(R.string.haier_operate_failed));
                break;

            case 8709: // 重命名成功
                // The title is set to activity.lastMac, the same value the background handler
                // saved as the nickname.
                activity.setTitleText(activity.lastMac);
                ToastUtil.show(activity, activity.getString(R.string.alter_device_name_success));
                break;

            case 8710: // 重命名失败
                ToastUtil.show(activity, activity.getString(R.string.haier_operate_failed));
                break;

            case 8712: // 移除设备成功
                // Logs the removal as a usage event, then leaves the screen.
                UsageStatsProxy.getInstance(activity, true).onEvent("removeDeviceByUser", PulsatorWashingActivity.logTag, String.valueOf(518));
                activity.onBackPressed();
                break;

            case 8713: // 移除设备失败
                ToastUtil.show(activity, R.string.failed_to_remove_device);
                break;

            case 8964: // 清除预约
                // Clears the appointment on the first stored PulsatorWashingData row for this MAC
                // and on washingData. With no stored row nothing changes, including the switch and
                // isBusy.
                List<PulsatorWashingData> dataList = DataSupport.where("mac=?", activity.mac).find(PulsatorWashingData.class);
                if (!dataList.isEmpty()) {
                    PulsatorWashingData data = dataList.get(0);
                    activity.appointSwitch.setChecked(false);
                    data.setAppointTimeOn(false);
                    activity.isBusy = false;
                    activity.appointTimeText.setText("0" + activity.getString(R.string.hour_unit));
                    // The appointment time is reset to "0" on both the stored row and the
                    // in-memory washingData, so a later 8462 sends zero to setParams.
                    data.setAppointTime("0");
                    activity.washingData.setAppointTime("0");
                    data.setTime("00:00");
                    data.saveThrows();
                }
                break;
            default:
                break;

        }
    }
}
