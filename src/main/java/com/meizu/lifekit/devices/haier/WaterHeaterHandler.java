/*
 * Applies water heater results and state changes to the activity's views, keyed by message code.
 * Each message first reads the weak referent again and is dropped if the referent was collected or
 * the activity is finishing. Most cases show a toast, toggle buttons or switches, or change the
 * power icon. 28704 recomputes the booking display from preferences, the two booking time fields
 * and the current time of day. 28696 logs the user's removal and leaves the screen.
 */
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

    /**
     * Only the weakly held referent is checked for collection; all view work goes through the
     * strong activity field.
     */
    private WeakReference<Activity> activityRef;

    WaterHeaterHandler(WaterHeaterActivity waterHeaterActivity, Activity referent) {
        this.activity = waterHeaterActivity;
        this.activityRef = new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message message) {

        this.currentActivity = this.activityRef.get();
        if (this.currentActivity != null && !this.activity.isFinishing()) {
            switch (message.what) {
                case 28674:
                    this.activity.setTitleText(this.activity.deviceName);
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.alter_device_name_success));
                    break;
                case 28675:
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    break;
                case 28679:
                    // 28679 does no work itself; it only posts 28697 to the activity's handler
                    // field.
                    this.activity.handler.sendEmptyMessage(28697);
                    break;
                case 28680:
                    Logger2.log(WaterHeaterActivity.TAG, "温度已达到最大值");
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    break;
                case 28690:
                    // arg1 carries the value passed to selectMode.
                    int temperature = message.arg1;
                    this.activity.selectMode(temperature);
                    break;
                case 28691:
                    WaterHeaterUtils.dismissPopup(this.activity.smartModePopup);
                    break;
                case 28696:
                    UsageStatsProxy.getInstance(this.currentActivity, true).onEvent("removeDeviceByUser", WaterHeaterActivity.TAG, String.valueOf(521));
                    this.activity.onBackPressed();
                    break;
                case 28704:
                    // The booking flags come from preferences. When no value is stored, book one
                    // falls back to isHeaterOn and book two to isHeaterOff.
                    boolean bookOneOpen = this.activity.prefs.getBoolean("water_heater_book_one_open", this.activity.haierDevice.isHeaterOn());
                    boolean bookTwoOpen = this.activity.prefs.getBoolean("water_heater_book_two_open", this.activity.haierDevice.isHeaterOff());
                    String startTime = this.activity.bookOneTime.getText().toString();
                    String endTime = this.activity.bookTwoTime.getText().toString();
                    // Each offset is the booking time minus the current time of day, as returned
                    // by the two helpers; a negative value means the time is earlier today.
                    long startOffset = WaterHeaterUtils.parseTimeOfDayMillis(startTime) - WaterHeaterUtils.currentTimeOfDayMillis();
                    long endOffset = WaterHeaterUtils.parseTimeOfDayMillis(endTime) - WaterHeaterUtils.currentTimeOfDayMillis();
                    // When no mode is set, only the shut-down status text is shown. When a mode is
                    // set but neither booking is open, both the views and the description are
                    // refreshed.
                    if (this.activity.haierDevice.isModeSet()) {
                        if (!bookOneOpen && !bookTwoOpen) {
                            this.activity.updateViews();
                            this.activity.updateDescription();
                        } else {
                            this.activity.updateViews();
                            // restart bookings when a booked time lies within half an hour of now
                            if (startOffset > -1800000L && startOffset <= 1800000L || endOffset > -1800000L && endOffset <= 1800000L) {
                                // The window is open at the low end and closed at the high end. An
                                // offset of exactly -1800000 skips updateDescription, while
                                // exactly 1800000 calls it. When both offsets fall outside their
                                // windows, only updateViews runs.
                                this.activity.updateDescription();
                            }
                        }
                    } else {
                        this.activity.setDeviceStatus(this.activity.getText(R.string.haier_device_shut_down));
                    }
                    break;
                case 28705:
                    ToastUtil.show(this.activity.context, this.activity.getString(R.string.operate_failed));
                    // An arg1 of 1 unchecks book one's switch; any other value unchecks book
                    // two's.
                    if (message.arg1 == 1) {
                        this.activity.bookOneSwitch.setChecked(false);
                    } else {
                        this.activity.bookTwoSwitch.setChecked(false);
                    }
                    break;
                case 28707:
                    // 28707 hides the add and less buttons. 28708 and 28709 show them again only
                    // when neither booking flag is set on the device.
                    WaterHeaterUtils.setButtonVisible(this.activity.addButton, false);
                    WaterHeaterUtils.setButtonVisible(this.activity.lessButton, false);
                    break;
                case 28708:
                    Logger2.log(WaterHeaterActivity.TAG, "book one mWaterHeaterCtrl.isBookTwoMode() =" + this.activity.haierDevice.isHeaterOff());
                    Logger2.log(WaterHeaterActivity.TAG, "book one mWaterHeaterCtrl.isBookOneMode() =" + this.activity.haierDevice.isHeaterOn());
                    // In this case book one's switch is only turned on, never off.
                    if (this.activity.haierDevice.isHeaterOn()) {
                        this.activity.bookOneSwitch.setChecked(true);
                    }

                    if (!this.activity.haierDevice.isHeaterOn() && !this.activity.haierDevice.isHeaterOff()) {
                        WaterHeaterUtils.setButtonVisible(this.activity.addButton, true);
                        WaterHeaterUtils.setButtonVisible(this.activity.lessButton, true);
                    }
                    break;
                case 28709:
                    Logger2.log(WaterHeaterActivity.TAG, "book two mWaterHeaterCtrl.isBookTwoMode() =" + this.activity.haierDevice.isHeaterOff());
                    Logger2.log(WaterHeaterActivity.TAG, "book two mWaterHeaterCtrl.isBookOneMode() =" + this.activity.haierDevice.isHeaterOn());
                    // Mirrors 28708 for book two, keyed on isHeaterOff.
                    if (this.activity.haierDevice.isHeaterOff()) {
                        this.activity.bookTwoSwitch.setChecked(true);
                    }

                    if (!this.activity.haierDevice.isHeaterOn() && !this.activity.haierDevice.isHeaterOff()) {
                        WaterHeaterUtils.setButtonVisible(this.activity.addButton, true);
                        WaterHeaterUtils.setButtonVisible(this.activity.lessButton, true);
                    }
                    break;
                case 28710:
                    // 28710 and 28711 only swap the power button icon between its normal and
                    // selected images.
                    this.activity.closeButton.setImageResource(R.drawable.ic_washing_power_normal);
                    break;
                case 28711:
                    this.activity.closeButton.setImageResource(R.drawable.ic_washing_power_selected);
            }

        }

    }
}
