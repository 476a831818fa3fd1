/*
 * Static helpers for the water heater screen. They store per-MAC settings with LitePal, fill the
 * hour, minute and temperature pickers, and pick default time and temperature text. They also
 * convert HH:mm to milliseconds since midnight, step the set temperature, and send results or
 * failures to a handler. Temperature limits depend on isChina: 40 to 65 when true, 35 to 75
 * otherwise. These bounds are repeated in initTimePickers, increaseTemperature and
 * decreaseTemperature, so they must be changed together.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.devices.haier.WaterHeaterHandler;
import com.meizu.lifekit.devices.haier.control.WaterHeaterController;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.entity.haier.WaterHeaterSetting;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WaterHeaterUtils {
    public static final String TAG = WaterHeaterUtils.class.getSimpleName();

    /**
     * 设置按钮显示或隐藏
     */
    public static void setButtonVisible(ImageButton btn, boolean visible) {
        if (visible) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }


    public static void saveSetting(WaterHeaterSetting waterHeaterSetting) {
        if (waterHeaterSetting == null)
            return;
        // updateAll returns the number of rows changed; 0 means there is no row for this MAC yet,
        // so a new row is inserted instead.
        if (waterHeaterSetting.updateAll("mac=?", waterHeaterSetting.getMac()) < 1) {
            waterHeaterSetting.save();
        }
    }

    /**
     * Never returns null: with no stored row it returns an unsaved setting carrying only the MAC,
     * which saveSetting will later insert.
     */
    public static WaterHeaterSetting findWaterHeaterSetting(String mac) {
        WaterHeaterSetting waterHeaterSetting;
        List<WaterHeaterSetting> waterHeaterSettings = DataSupport.limit(1)
                .where("mac=?", mac).find(WaterHeaterSetting.class);
        if (waterHeaterSettings != null && waterHeaterSettings.size() > 0) {
            waterHeaterSetting = waterHeaterSettings.get(0);
        } else {
            waterHeaterSetting = new WaterHeaterSetting();
            waterHeaterSetting.setMac(mac);
        }
        return waterHeaterSetting;
    }

    /**
     * Builds the three lists and selects the given values, passing the last and first entries of
     * each list, such as "23" and "00", to setSelectedValue.
     */
    public static void initTimePickers(PickerView hourPickerView, PickerView minutePickerView, PickerView temperaturePickerView, boolean isChina, String hour, String minute, String temperature) {
        List<String> data_List_Hour = new ArrayList<>();
        List<String> data_List_Minute = new ArrayList<>();
        List<String> data_List_temperature = new ArrayList<>();

        int bottomTemperature;

        if (isChina) {
            bottomTemperature = 40;
        } else {
            bottomTemperature = 35;
        }
        int topTemperature;

        if (isChina) {
            topTemperature = 65;
        } else {
            topTemperature = 75;
        }
        // hour,minute 初始数据
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data_List_Hour.add("0" + i);
                data_List_Minute.add("0" + i);
            } else {
                data_List_Hour.add("" + i);
                data_List_Minute.add("" + i);
            }
        }
        for (int i = 24; i < 60; i++) {
            data_List_Minute.add("" + i);
        }

        //temperature 初始数据
        for (int i = bottomTemperature; i <= topTemperature; i++) {
            data_List_temperature.add("" + i);
        }

        hourPickerView.setData(data_List_Hour, "");
        hourPickerView.setColor(0x339af1);
        hourPickerView.setSelectedValue(hour, "23", "00");
        hourPickerView.setTextMargin(2);

        minutePickerView.setData(data_List_Minute, "");
        minutePickerView.setColor(0x339af1);
        minutePickerView.setSelectedValue(minute, "59", "00");
        minutePickerView.setTextMargin(2);

        temperaturePickerView.setData(data_List_temperature, "");
        temperaturePickerView.setColor(0x339af1);
        temperaturePickerView.setSelectedValue(temperature, "" + topTemperature, "" + bottomTemperature);
        temperaturePickerView.setTextMargin(2);
    }

    /**
     * Falls back to "65" for China or "55" otherwise when the controller is not ready or the value
     * is null; China reads the second value and others the fourth.
     */
    public static String getTemperatureText(WaterHeaterController mHaierWaterHeater, boolean isChina) {
        String startTextOfTemperature = "";
        if (mHaierWaterHeater.isReady()) {
            if (isChina) {
                if (mHaierWaterHeater.getSecondValue() == null) {
                    startTextOfTemperature = "65";
                } else {
                    startTextOfTemperature = mHaierWaterHeater.getSecondValue();
                }
            } else {
                if (mHaierWaterHeater.getFourthValue() == null) {
                    startTextOfTemperature = "55";
                } else {
                    startTextOfTemperature = mHaierWaterHeater.getFourthValue();
                }
            }
        } else {
            if (isChina) {
                startTextOfTemperature = "65";
            } else {
                startTextOfTemperature = "55";
            }
        }
        return startTextOfTemperature;
    }

    /**
     * Same pattern as getTemperatureText, using the first or third value with defaults "08:00" or
     * "10:00".
     */
    public static String getTimeText(WaterHeaterController mHaierWaterHeater, boolean isChina) {
        String startTextOfTime = "";
        if (mHaierWaterHeater.isReady()) {
            if (isChina) {
                if (mHaierWaterHeater.getFirstValue() == null) {
                    startTextOfTime = "08:00";
                } else {
                    startTextOfTime = mHaierWaterHeater.getFirstValue();
                }
            } else {
                if (mHaierWaterHeater.getThirdValue() == null) {
                    startTextOfTime = "10:00";
                } else {
                    startTextOfTime = mHaierWaterHeater.getThirdValue();
                }
            }
        } else {
            if (isChina) {
                startTextOfTime = "08:00";
            } else {
                startTextOfTime = "10:00";
            }
        }
        return startTextOfTime;
    }

    public static void applyTimeRange(TextView tvStartTime, TextView tvStopTime, boolean isOpen1, boolean isOpen2, int devStatus, WaterHeaterController mHaierWaterHeater, WaterHeaterHandler WaterHeaterHandler, int message) {
        String startTime = tvStartTime.getText().toString();
        String stopTime = tvStopTime.getText().toString();

        // Each switch maps to its own on code, and both use the same code when off.
        String on1 = isOpen1 ? "306000" : "306002";
        String on2 = isOpen2 ? "306001" : "306002";
        boolean success = mHaierWaterHeater.setTargetTemperature(startTime, stopTime, on1, on2);
        // Only a failed setTargetTemperature sends a message, with devStatus in arg1; success is
        // only logged.
        if (!success) {
            Message msg = WaterHeaterHandler.obtainMessage();
            msg.arg1 = devStatus;
            msg.what = message;
            WaterHeaterHandler.sendMessage(msg);
        } else {
            Logger2.log(TAG, "operation success");
        }
    }

    public static void dismissPopup(PopupWindow mPop) {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

    /**
     * Formats the current time as HH:mm in the default time zone and parses it back, so seconds
     * are dropped: 14:37:52 gives 52,620,000.
     */
    public static long currentTimeOfDayMillis() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date now = new Date(System.currentTimeMillis());
        String  currentTime = format.format(now);
        return parseTimeOfDayMillis(currentTime);
    }

    /**
     * HH:MM转换成毫秒
     * @param string	HH:MM
     * @return	毫秒数
     * HH*3600*1000 + MM*60*1000
     */
    public static long parseTimeOfDayMillis(String string) {
        // Expects two numeric fields around a colon; with no colon strings[1] throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. E.g. "08:30"
        // gives (8*3600 + 30*60)*1000 = 30,600,000, which fits in int for any time of day.
        String[] strings = string.split(":");
        int hour = Integer.parseInt(strings[0]);
        int minute = Integer.parseInt(strings[1]);
        return (hour * 3600 + minute * 60) * 1000;
    }

    public static void increaseTemperature(Context mContext, boolean isChina, int settingTemp, Handler handler, int message, TextView tvTemperature){
        int topTemperature;

        if (isChina) {
            topTemperature = 65;
        } else {
            topTemperature = 75;
        }

        // Only equality with the limit stops the step. At 65 for China the toast is shown and 65
        // is still written to the view and sent; 64 becomes 65.
        if (settingTemp == topTemperature) {
            ToastUtil.show(mContext, "温度已到最大值 " + settingTemp);
        } else {
            settingTemp += 1;
        }
        tvTemperature.setText(settingTemp+"");
        Message msg = handler.obtainMessage();
        Logger2.log("waterheaterActivity","settingTemp = "+settingTemp);
        msg.arg1 = settingTemp;
        msg.what = message;
        handler.sendMessage(msg);
    }

    public static void decreaseTemperature(Context mContext, boolean isChina, int settingTemp,Handler handler, int message,TextView tvTemperature){
        int bottomTemperature;
        if (isChina) {
            bottomTemperature = 40;
        } else {
            bottomTemperature = 35;
        }

        // Mirror of increaseTemperature: at 40 for China the value stays and is still shown and
        // sent, while 41 becomes 40.
        if (settingTemp == bottomTemperature) {
            ToastUtil.show(mContext, "温度已到最小值 " + settingTemp);
        } else {
            settingTemp -= 1;
        }
        tvTemperature.setText(settingTemp+"");
        Message msg = handler.obtainMessage();
        Logger2.log("waterheaterActivity","settingTemp = "+settingTemp);
        msg.arg1 = settingTemp;
        msg.what = message;
        handler.sendMessage(msg);
    }

    /**
     * Returns "" when no HaierDevice row has this MAC; with several rows the first one found is
     * used.
     */
    public static String getDeviceNickname(String mac) {
        String nick = "";
        List<HaierDevice> deviceList = DataSupport.where(
                "mac=?", mac).find(HaierDevice.class);
        if (!deviceList.isEmpty()) {
            nick = deviceList.get(0).getNickName();
        }
        return nick;
    }

/**
 * 按所选模式设置热水器，成功时发送通知更新UI，失败时发送错误消息
*/
  public static void sendOptionMessage(Context mContext, int devStatus, WaterHeaterController mHaierWaterHeater, WaterHeaterHandler mHaierHandler, int message, int msgError, int[] ids) {
      boolean isOk;
      // ids[devStatus] picks a string resource whose text is the key into DeviceHelper's code map,
      // so devStatus must be a valid index into ids.
      String status = DeviceHelper.getWaterHeaterCodes().get(mContext.getString(ids[devStatus]));
      isOk = mHaierWaterHeater.setMode(status);
      // Success sends message with devStatus in arg1; failure sends msgError with no arguments.
      if (isOk) {

          Message msg = mHaierHandler.obtainMessage();
          msg.what = message;
          msg.arg1 = devStatus;
          mHaierHandler.sendMessage(msg);
      } else {
          mHaierHandler.sendEmptyMessage(msgError);
      }
  }


}
