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
        Message message = activity.backgroundHandler.obtainMessage();
        if (activity.getString(WaterHeaterActivity.modeStringIds[position]).equals(
                activity.getString(R.string.water_heater_life_water))) {
            message.what = 28681;
            WaterHeaterUtils.setButtonVisible(activity.waterHeatButton, true);
            WaterHeaterUtils.setButtonVisible(activity.lifeWaterButton, true);

        } else if (activity.getString(WaterHeaterActivity.modeStringIds[position]).equals(
                activity.getString(R.string.water_heater_bathtub_mode))) {
            message.what = 28689;
        } else {
            message.what = 28688;
        }
        message.arg1 = position;
        activity.backgroundHandler.sendMessage(message);

        WaterHeaterUtils.dismissPopup(activity.modePopup);
    }
}
