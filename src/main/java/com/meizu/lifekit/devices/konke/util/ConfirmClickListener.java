/*
 * Reports the hour and minute selected in the two pickers to the caller's listener, then closes
 * the shared popup. It keeps its own references to the picker views it was built with, so the
 * values it reads always come from those pickers.
 */
package com.meizu.lifekit.devices.konke.util;

import android.view.View;

import com.meizu.lifekit.utils.widget.NewPickerView;

final class ConfirmClickListener implements View.OnClickListener {
    final KonkeTimePickerListener callback;
    final NewPickerView hourPick ;
    final NewPickerView minutePick;
    ConfirmClickListener(KonkeTimePickerListener callback, NewPickerView hourPick, NewPickerView minutePick) {
        this.callback=callback;
        this.hourPick=hourPick;
        this.minutePick=minutePick;
    }

    @Override
    public void onClick(View v) {
        // A null callback skips the report, but the popup is still dismissed.
        if (callback != null) {
            callback.onTimeChosen(hourPick.getCurrentData(),minutePick.getCurrentData());
        }
        KonkeDialogUtil.timePicker.dismiss();
    }
}
