/*
 * Loads or creates the BongSportData record for one day of the current device, stores it in
 * device.todaySportData and hands it to EventBus.post. The query matches deviceMac together with a
 * date text built from the three ints.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.List;

import org.litepal.crud.DataSupport;

import de.greenrobot.event.EventBus;

class SportDaySyncTask implements Runnable
{
    final BongManager2 device;
    final int year;
    final int month;
    final int day;

    SportDaySyncTask(BongManager2 device, int year, int month, int day)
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
        // With no MAC nothing is queried, and todaySportData keeps whatever value it had.
        if (!TextUtils.isEmpty(device.deviceMac))
        {
            // The date is joined without zero padding, so month 3 and day 7 end in "-3-7"; rows
            // stored with any other date format will not match.
            List<BongSportData> dataList = DataSupport.where("deviceMac=? and date=?", device.deviceMac, this.year + "-" + this.month + "-" + this.day).find(BongSportData.class);

            if (!dataList.isEmpty())
            {
                // With several matches the last row returned is used; with none, a new record is
                // built in memory and is not saved here.
                this.device.todaySportData = dataList.get(dataList.size() - 1);
                Logger2.logDebug(BongManager2.TAG, "find today's sport data: " + this.device.todaySportData.toString());
            } else
            {
                this.device.todaySportData = new BongSportData(device.deviceMac, this.year, this.month, this.day);
            }
            EventBus.getDefault().post(this.device.todaySportData);
        } else
        {
            Log.w(BongManager2.TAG, "mDeviceMac is empty,can not find data");
        }
    }
}
