/*
 * Shows an hour and minute picker in a focusable popup centred on the anchor's window, and reports
 * the choice to one OutletActionCallback at a time. show preselects the given values and stores
 * the callback. Confirm passes the picked strings to onResult and cancel calls onCancelled; both
 * then clear the callback and dismiss. Any other dismissal reaches PickerDismissListener, which
 * reports a cancel if a callback is still set.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.NewPickerView;

import java.util.ArrayList;
import java.util.List;

class TimePickerPopup implements View.OnClickListener {
    /**
     * Set by show and cleared after a button press; package-visible so PickerDismissListener can
     * read it.
     */
    OutletActionCallback callback;
    private TextView cancelView;
    private TextView confirmView;
    private NewPickerView hourPicker;
    private NewPickerView minutePicker;
    private PopupWindow popupWindow;

    public TimePickerPopup(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        View pickerView = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_choose, null);
        // -2 is LayoutParams.WRAP_CONTENT, so the popup sizes itself to its content in both
        // dimensions.
        this.popupWindow = new PopupWindow(pickerView, -2, -2);
        this.hourPicker = (NewPickerView) pickerView.findViewById(R.id.pv_hour);
        this.minutePicker = (NewPickerView) pickerView.findViewById(R.id.pv_minute);
        this.confirmView = (TextView) pickerView.findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(this);
        this.cancelView = (TextView) pickerView.findViewById(R.id.tv_cancel);
        this.cancelView.setOnClickListener(this);
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOnDismissListener(new PickerDismissListener(this));
        // Values below 10 get a leading zero, so hours run "00" to "23" and minutes "00" to "59",
        // all as two-digit strings.
        List<String> hours = new ArrayList();
        List<String> minutes = new ArrayList();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
                minutes.add("0" + i);
            } else {
                hours.add(i + "");
                minutes.add(i + "");
            }
        }
        // Minutes 24 to 59 need no padding and are appended after the shared first 24 values.
        for (int i = 24; i < 60; i++) {
            minutes.add("" + i);
        }
        this.hourPicker.setItems(hours, "");
        this.minutePicker.setItems(minutes, "");
        this.hourPicker.setColor(3382001);
        this.minutePicker.setColor(3382001);
        this.hourPicker.setTextMargin(2.0f);
        this.minutePicker.setTextMargin(2.0f);
    }

    final void show(View anchor, String hour, String minute, OutletActionCallback callback) {
        Log.e("xxxx", "hour:" + hour + "minute: " + minute);
        this.hourPicker.setSelectedItem(hour, "23", "00");
        this.minutePicker.setSelectedItem(minute, "59", "00");
        // Storing the callback replaces any earlier one that was not cleared.
        this.callback = callback;
        this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // A callback must already be set by show; a click with none set throws
                // NullPointerException.
                this.callback.onCancelled();
                this.callback = null;
                this.popupWindow.dismiss();
                return;
            case R.id.tv_confirm:
                this.callback.onResult(this.hourPicker.getData(), this.minutePicker.getData());
                // Clearing the callback before dismiss stops PickerDismissListener from sending a
                // second, cancel, result.
                this.callback = null;
                this.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
