/*
 * Shows a centered popup with hour and minute pickers and reports the choice through a
 * HourMinuteSelectCallback. The popup and its lists are built once, in the constructor, and reused
 * by every show call, which preselects the given time and installs the callback. The confirm and
 * cancel buttons report the choice and then dismiss. Any other dismissal goes through the dismiss
 * listener, which reports a cancel.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.NewPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:时间选择对话框
 */
class HourMinutePickerDialog implements View.OnClickListener {

    private PopupWindow popupWindow;
    private NewPickerView hourPicker;
    private NewPickerView minutePicker;
    private TextView confirmView;
    private TextView cancelView;

    /**
     * Package-private so the dismiss listener can read it. It stays null until the first show, and
     * that listener checks for this.
     */
    HourMinuteSelectCallback callback;

    public HourMinutePickerDialog(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_choose, null);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hourPicker = (NewPickerView) root.findViewById(R.id.pv_hour);
        minutePicker = (NewPickerView) root.findViewById(R.id.pv_minute);
        confirmView = (TextView) root.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        cancelView = (TextView) root.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new HourMinutePickerDismissListener(this));

        // Both lists hold two-digit strings: hours run 00 to 23 and minutes 00 to 59, so there are
        // 60 minute entries.
        List<String> hour = new ArrayList<>();
        List<String> minute = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading zero, so 5 becomes "05". The second loop starts at 24
            // and needs no padding.
            if(i<10){
                hour.add("0"+i);
                minute.add("0"+i);
            }else {
                hour.add("" + i);
                minute.add("" + i);
            }
        }
        for (int i = 24; i < 60; i++) {
            minute.add("" + i);
        }
        hourPicker.setItems(hour, "");
        minutePicker.setItems(minute, "");
        hourPicker.setColor(0x339af1);
        minutePicker.setColor(0x339af1);
        hourPicker.setTextMargin(2);
        minutePicker.setTextMargin(2);
    }

    final void show(View parent,String nowHour,String nowMinute,HourMinuteSelectCallback callback) {
        Log.e("xxxx","hour:"+nowHour+"minute: "+nowMinute);
        // The fixed strings are the ends of each list: "23" or "59" is its last entry and "00" its
        // first.
        hourPicker.setSelectedItem(nowHour, "23", "00");
        minutePicker.setSelectedItem(nowMinute, "59", "00");
        this.callback = callback;
        // Registered again on each show, because both buttons clear the listener before they
        // dismiss.
        popupWindow.setOnDismissListener(new HourMinutePickerDismissListener(this));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                callback.onCancel();
                // Clearing the dismiss listener first keeps dismiss from sending a second onCancel
                // after this explicit one.
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                callback.onConfirm(hourPicker.getData(), minutePicker.getData());
                // Cleared here too, so a confirm is not followed by a cancel from the dismiss
                // listener.
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
