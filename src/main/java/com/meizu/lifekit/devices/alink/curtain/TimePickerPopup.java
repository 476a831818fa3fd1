/*
 * Shows a centered popup with hour and minute wheels and reports the choice through a
 * TimePickerCallback. showAt selects the given values and stores the callback. The confirm and
 * cancel buttons each report once and clear the callback before dismissing. Because of that, the
 * dismiss listener reports a cancel only for dismissals made some other way.
 */
package com.meizu.lifekit.devices.alink.curtain;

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

class TimePickerPopup implements View.OnClickListener {
	private PopupWindow popupWindow;
	private NewPickerView hourPicker;
	private NewPickerView minutePicker;
	private TextView confirmView;
	private TextView cancelView;
	
	TimePickerCallback callback;

	public TimePickerPopup(Context context) { initPopup(context); }

	private void initPopup(Context context) {
		View pickerView = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_choose, null);
		popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hourPicker = (NewPickerView) pickerView.findViewById(R.id.pv_hour);
		minutePicker = (NewPickerView) pickerView.findViewById(R.id.pv_minute);
		confirmView = (TextView) pickerView.findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);
		cancelView = (TextView) pickerView.findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PickerDismissListener(this));

		List<String> hourList = new ArrayList<String>();
		List<String> minuteList = new ArrayList<String>();
		// One loop fills both lists for 0 to 23 and zero-pads values below 10, so 7 becomes "07".
		// The second loop adds minutes 24 to 59, which need no padding. The result is 24 hour
		// entries and 60 minute entries.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourList.add("0" + i);
				minuteList.add("0" + i);
			} else {
				hourList.add(i + "");
				minuteList.add(i + "");
			}
		}

		for (int i = 24; i < 60; i++) {
			minuteList.add(i + "");
		}

		hourPicker.setItems(hourList, "");
		minutePicker.setItems(minuteList, "");
		hourPicker.setColor(3382001);
		minutePicker.setColor(3382001);
		hourPicker.setTextMargin(2);
		minutePicker.setTextMargin(2);
	}

	final void showAt(View anchor, String hour, String minute, TimePickerCallback callback) {
		Log.e("xxxx", "hour:" + hour + "minute: "+ minute);
		hourPicker.setSelectedItem(hour, "23", "00");
		minutePicker.setSelectedItem(minute, "59", "00");
		// The callback is stored before the popup appears so that the buttons and the dismiss
		// listener can reach it.
		this.callback = callback;
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			callback.onCancel();
			callback = null;
			popupWindow.dismiss();
			break;
		case R.id.tv_confirm:
			// Both values are passed as the picker's strings, such as "07", and the callers parse
			// them.
			callback.onTimeSelected(hourPicker.getData(), minutePicker.getData());
			callback = null;
			popupWindow.dismiss();
		    break;
		default:
			break;
		}
	}
}
