/*
 * Converts a tap in the mode popup into a mode-change message for the background handler, then
 * closes the popup. The label picks the code: life-water sends 28681 and calls
 * setButtonVisible(true) on lessButton and addButton, bathtub sends 28689, and any other sends
 * 28688. All three carry the position in arg1 and are handled the same way in the background
 * handler.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.WaterHeaterUtils;

/**
 * 模式选择controller点击事件监听器
 */
class WaterHeaterModeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WaterHeaterActivity activity;

    WaterHeaterModeItemClickListener(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // obtainMessage sets activity.handler as the message target, which sendMessage below uses.
        Message message = activity.handler.obtainMessage();
        if (activity.getString(WaterHeaterActivity.modeTextIds[position]).equals(
                activity.getString(R.string.water_heater_life_water))) {
            message.what = 28681;
            WaterHeaterUtils.setButtonVisible(activity.lessButton, true);
            WaterHeaterUtils.setButtonVisible(activity.addButton, true);

        } else if (activity.getString(WaterHeaterActivity.modeTextIds[position]).equals(
                activity.getString(R.string.water_heater_bathtub_mode))) {
            message.what = 28689;
        } else {
            message.what = 28688;
        }
        // position must be a valid index into modeTextIds, because the background handler reads
        // modeTextIds[arg1].
        message.arg1 = position;
        activity.handler.sendMessage(message);

        WaterHeaterUtils.dismissPopup(activity.smartModePopup);
    }
}
