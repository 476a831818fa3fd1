package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Looks up the stored heart-rate records for the device MAC and the given date. If none exist, it
 * stores a new record on the manager and starts a multi-day sync. Otherwise the last record
 * becomes current. If its day equals today's day of month and its sync hour is not later than now,
 * the task either signals ready and syncs the remaining data or reports the stored data. In any
 * other case it only logs.
 */
class SyncHeartRateDataTask implements Runnable {

	final BongManager2 device;
	final int year, month, day;

	SyncHeartRateDataTask(BongManager2 device, int year, int month, int day) {
		this.device = device;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void run() {
		int dayNow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int minuteNow = Calendar.getInstance().get(Calendar.MINUTE);
		List<BongHeartRateData> todayBongDataList = DataSupport.where("deviceMac=? and date=?",
				device.deviceMac, year + "-" + month + "-" + day).find(BongHeartRateData.class);
		if(!todayBongDataList.isEmpty()){
			// The last element of the query result becomes the manager's current heart-rate
			// record.
			device.todayHeartRateData = todayBongDataList.get(todayBongDataList.size()-1);
			if(dayNow == device.todayHeartRateData.getDay() && device.todayHeartRateData.getSyncHour()
					<= hourNow){
				//if less than 2 minute before last sync,return data directly,else sync new data
				if(hourNow == device.todayHeartRateData.getSyncHour() &&
						device.todayHeartRateData.getSyncMinute() >= minuteNow - 2){
					Logger2.debug(BongManager2.TAG,"less than 2 minute before last sync,return data directly");
					device.notifyStateListenersReady();
					//手环同步当天多余的心率数据
					device.syncRestHeartRateData(device.todayHeartRateData);
				}else{
					device.notifyHeartRateDataUpdated(device.todayHeartRateData);
				}
			}else{
				Logger2.info(BongManager2.TAG,"false--->(dayNow == todayData.getDay() && todayData.getSyncHour() <= hourNow)");
			}
		}else{
			Logger2.debug(BongManager2.TAG,"syncHeartRateDataOfSomeday,can not find today's data,send cmd to sync whole data");
			// The new record is assigned to the manager before the multi-day sync is requested.
			device.todayHeartRateData = new BongHeartRateData(device.deviceMac,year,month,day);
			device.syncHeartRateDataOfMultiDay(year, month, day, 0, 1);
		}

	}
}
