/*
 * Heart-rate twin of the sport task: it finds the day's BongHeartRateData for the device MAC, or
 * builds a new one, stores it in device.todayHeartRateData and hands it to EventBus.post.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.List;

import org.litepal.crud.DataSupport;

import de.greenrobot.event.EventBus;

class HeartRateDaySyncTask implements Runnable
{
    final BongManager2 device;
    final int year;
    final int month;
    final int day;

    HeartRateDaySyncTask(BongManager2 device, int year, int month, int day)
    {
        this.device = device;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void run()
    {
        Logger2.logDebug(BongManager2.TAG, "mDeviceMac:" + device.deviceMac);
        // An empty MAC skips both the query and the hand-off, leaving todayHeartRateData
        // unchanged.
        if (!TextUtils.isEmpty(device.deviceMac))
        {
            // The date text is year-month-day with no zero padding, for example month 11 and day 5
            // end in "-11-5", and it must match how rows were saved.
            List<BongHeartRateData> dataList = DataSupport.where("deviceMac=? and date=?", device.deviceMac, this.year + "-" + this.month + "-" + this.day).find(BongHeartRateData.class);
            if (!dataList.isEmpty())
            {
                // Among duplicates the last row in the result list wins; an unsaved new record
                // stands in when no row exists.
                this.device.todayHeartRateData = dataList.get(dataList.size() - 1);
                Logger2.logDebug(BongManager2.TAG, "find today's heart rate data: " + this.device.todayHeartRateData.toString());
            } else
            {
                this.device.todayHeartRateData = new BongHeartRateData(device.deviceMac, this.year, this.month, this.day);
            }
            EventBus.getDefault().post(this.device.todayHeartRateData);
        } else
        {
            Log.w(BongManager2.TAG, "mDeviceMac is empty,can not find data");
        }
    }
}
