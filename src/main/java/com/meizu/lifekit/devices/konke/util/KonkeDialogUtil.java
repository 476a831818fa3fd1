/*
 * Keeps one shared progress spinner and one hour/minute popup picker in static fields, so any
 * screen can show and dismiss them. The spinner is built once from the first Context and reused
 * until resetProgressDialog drops it. The picker is rebuilt on every showTimePicker call, and its
 * Cancel and Confirm listeners close it through the static timePicker field. A chosen time reaches
 * the caller through KonkeTimePickerListener.
 */
package com.meizu.lifekit.devices.konke.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.widget.NewPickerView;

import java.util.ArrayList;
import java.util.List;

public class KonkeDialogUtil {

    /**
     * Bound to the Context it was first built with; call resetProgressDialog before showing it
     * from another screen so a new dialog is made with that screen's Context.
     */
    private static ProgressDialog progressDialog;
    /**
     * Package-visible so CancelClickListener and ConfirmClickListener can dismiss the popup; each
     * showTimePicker call overwrites it with the new popup.
     */
    static PopupWindow timePicker;

    public static void dismissProgressDialog() {
        // An IllegalArgumentException raised while cancelling is only logged, never passed to the
        // caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Logger2.logDebug("showProgressDialog", e.getMessage());
        }
    }

    public static void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.operating));
            // Not cancelable, so the back key does not close it; it stays up until
            // dismissProgressDialog or resetProgressDialog runs.
            progressDialog.setCancelable(false);
        }
        // An IllegalArgumentException raised while showing is only logged, so the caller continues
        // as if the dialog were up.
        try {
            if (progressDialog != null && !(progressDialog.isShowing())) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            Logger2.logDebug("showProgressDialog", e.getMessage());
        }
    }


    public static void showTimePicker(Context context, final View textView, final KonkeTimePickerListener callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hour_minute_choose, null);
        timePicker = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final NewPickerView hourPick = (NewPickerView) contentView.findViewById(R.id.pv_hour);
        final NewPickerView minutePick = (NewPickerView) contentView.findViewById(R.id.pv_minute);
        View cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new CancelClickListener());
        View confirm = contentView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new ConfirmClickListener(callback, hourPick, minutePick));
        timePicker.setAnimationStyle(R.style.PopupAnimation);
        timePicker.setFocusable(true);
        timePicker.setOutsideTouchable(false);
        timePicker.setBackgroundDrawable(new BitmapDrawable());

        List<String> hourData = new ArrayList();
        List<String> minuteData = new ArrayList();


        // The first loop fills both lists with "00" to "23"; the second adds "24" to "59" to
        // minutes only, which need no zero padding. The result is 24 hour entries and 60 minute
        // entries.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourData.add("0" + i);
                minuteData.add("0" + i);

            } else {

                hourData.add("" + i);
                minuteData.add("" + i);
            }

        }
        for (int i = 24; i < 60; i++) {
            minuteData.add("" + i);
        }

        hourPick.setData(hourData, "");
        minutePick.setData(minuteData, "");
        hourPick.setColor(0x339AF1);
        minutePick.setColor(0x339AF1);
        hourPick.setTextMargin(2);
        minutePick.setTextMargin(2);
        // When the anchor is a TextView holding a valid "HH:mm" such as "07:45", the pickers are
        // given "07" and "45" together with each list's last and first entry. Any other text
        // leaves them at their default.
        if (textView instanceof TextView) {
            String[] tmpStr = KonkeDeviceHelper.splitTimeDigits(((TextView) textView).getText().toString());
            if (tmpStr != null) {
                hourPick.updateData(tmpStr[0], hourData.get(hourData.size() - 1), hourData.get(0));
                minutePick.updateData(tmpStr[1], minuteData.get(minuteData.size() - 1), minuteData.get(0));
            }
        }
        // The same anchor view centers the popup and supplies the start value.
        timePicker.showAtLocation(textView, Gravity.CENTER, 0, 0);
    }


    /**
     * Drops the cached dialog after closing it, so the next showProgressDialog builds a fresh one.
     */
    public static void resetProgressDialog() {
        dismissProgressDialog();
        progressDialog = null;
    }

    /**
     * Does nothing when no picker is open; otherwise closes it and clears the shared field.
     */
    public static void dismissTimePicker() {
        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
    }


}
