package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.device.WaterHeaterUtils;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

public class WaterHeaterHandler extends Handler {
    private Activity currentActivity;
    final WaterHeaterActivity activity;

    private WeakReference<Activity> activityRef;

    WaterHeaterHandler(WaterHeaterActivity waterHeaterActivity, Activity referent) {
        this.activity = waterHeaterActivity;
        this.activityRef = new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message message) {

        this.currentActivity = this.activityRef.get();
        if (this.currentActivity != null) {
            switch (message.what) {
                case 28674:
                    this.activity.setNickname(this.activity.nickname);
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.alter_device_name_success));
                    break;
                case 28675:
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    break;
                case 28679:
                    this.activity.handler.sendEmptyMessage(28697);
                    break;
                case 28680:
                    Logger2.log(WaterHeaterActivity.TAG, "温度已达到最大值");
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    break;
                case 28690:
                    int temperature = message.arg1;
                    this.activity.updateTemperatureView(temperature);
                    break;
                case 28691:
                    WaterHeaterUtils.dismissPopup(this.activity.popupWindow);
                    break;
                case 28696:
                    UsageStatsProxy.getInstance(this.currentActivity, true).onEvent("removeDeviceByUser", WaterHeaterActivity.TAG, String.valueOf(521));
                    this.activity.onBackPressed();
                    break;
                case 28704:
                    boolean bookOneOpen = this.activity.preferences.getBoolean("water_heater_book_one_open", this.activity.controller.isBookOneMode());
                    boolean bookTwoOpen = this.activity.preferences.getBoolean("water_heater_book_one_open", this.activity.controller.isBookTwoMode());
                    String startTime = this.activity.startTimeView.getText().toString();
                    String endTime = this.activity.endTimeView.getText().toString();
                    long startOffset = WaterHeaterUtils.parseTimeOfDayMillis(startTime) - WaterHeaterUtils.currentTimeOfDayMillis();
                    long endOffset = WaterHeaterUtils.parseTimeOfDayMillis(endTime) - WaterHeaterUtils.currentTimeOfDayMillis();
                    if (this.activity.controller.isPowerOn()) {
                        if (!bookOneOpen && !bookTwoOpen) {
                            this.activity.cancelBookings();
                            this.activity.startBookings();
                        } else {
                            this.activity.cancelBookings();
                            // restart bookings when a booked time lies within half an hour of now
                            if (startOffset > -1800000L && startOffset <= 1800000L || endOffset > -1800000L && endOffset <= 1800000L) {
                                this.activity.startBookings();
                            }
                        }
                    } else {
                        this.activity.statusView.setText(R.string.haier_device_shut_down);
                    }
                    break;
                case 28705:
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    if (message.arg1 == 1) {
                        this.activity.bookOneSwitch.setChecked(false);
                    } else {
                        this.activity.bookTwoSwitch.setChecked(false);
                    }
                    break;
                case 28707:
                    WaterHeaterUtils.setButtonVisible(this.activity.bookOneButton, false);
                    WaterHeaterUtils.setButtonVisible(this.activity.bookTwoButton, false);
                    break;
                case 28708:
                    Logger2.log(WaterHeaterActivity.TAG, "book one mWaterHeaterCtrl.isBookTwoMode() =" + this.activity.controller.isBookTwoMode());
                    Logger2.log(WaterHeaterActivity.TAG, "book one mWaterHeaterCtrl.isBookOneMode() =" + this.activity.controller.isBookOneMode());
                    if (this.activity.controller.isBookOneMode()) {
                        this.activity.bookOneSwitch.setChecked(true);
                    }

                    if (!this.activity.controller.isBookOneMode() && !this.activity.controller.isBookTwoMode()) {
                        WaterHeaterUtils.setButtonVisible(this.activity.bookOneButton, true);
                        WaterHeaterUtils.setButtonVisible(this.activity.bookTwoButton, true);
                    }
                    break;
                case 28709:
                    Logger2.log(WaterHeaterActivity.TAG, "book two mWaterHeaterCtrl.isBookTwoMode() =" + this.activity.controller.isBookTwoMode());
                    Logger2.log(WaterHeaterActivity.TAG, "book two mWaterHeaterCtrl.isBookOneMode() =" + this.activity.controller.isBookOneMode());
                    if (this.activity.controller.isBookTwoMode()) {
                        this.activity.bookTwoSwitch.setChecked(true);
                    }

                    if (!this.activity.controller.isBookOneMode() && !this.activity.controller.isBookTwoMode()) {
                        WaterHeaterUtils.setButtonVisible(this.activity.bookOneButton, true);
                        WaterHeaterUtils.setButtonVisible(this.activity.bookTwoButton, true);
                    }
                    break;
                case 28710:
                    this.activity.powerImage.setImageResource(R.drawable.ic_washing_power_normal);
                    break;
                case 28711:
                    this.activity.powerImage.setImageResource(R.drawable.ic_washing_power_selected);
            }

        }

    }
}
