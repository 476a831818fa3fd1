package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Looks up the stored step records for the device MAC and the given date. If none exist, it stores
 * a new record on the manager and starts a multi-day sync. Otherwise the last record becomes
 * current. If its day equals today's day of month and its sync hour is not later than now, the
 * task either signals ready and syncs the remaining steps or reports the stored data. In any other
 * case it only logs.
 */
class SyncStepDataTask implements Runnable {
	final BongManager2 device;
	final int year, month, day;

	SyncStepDataTask(BongManager2 device, int year, int month, int day) {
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
		List<BongSportData> todayBongDataList = DataSupport.where("deviceMac=? and date=?",
				device.deviceMac, year + "-" + month + "-" + day).find(BongSportData.class);
		if(!todayBongDataList.isEmpty()){
			Logger2.verbose(BongManager2.TAG,"syncStepDataOfSomeday,true-->(!todayBongDataList.isEmpty())");
			// The last element of the query result becomes the manager's current sport record.
			device.todaySportData = todayBongDataList.get(todayBongDataList.size()-1);
			if(dayNow == device.todaySportData.getDay() && device.todaySportData.getSyncHour()
					<= hourNow){
				//if less than 2 minute before last sync,return data directly,else sync new data
				if(hourNow == device.todaySportData.getSyncHour() &&
						device.todaySportData.getSyncMinute() >= minuteNow - 2){
					Logger2.verbose(BongManager2.TAG,"less than 2 minute before last sync,return data directly");
					device.notifyStateListenersReady();
					//手环同步当天多余的步数
					device.syncRestStepData(device.todaySportData);
				}else{
					device.notifySportDataUpdated(device.todaySportData);
				}
			}else{
				Logger2.info(BongManager2.TAG,"false--->(dayNow == todayData.getDay() && todayData.getSyncHour() <= hourNow)");
			}
		}else{
			Logger2.verbose(BongManager2.TAG,"syncStepDataOfSomeday,false-->(!todayBongDataList.isEmpty())");
			// The new record is assigned to the manager before the multi-day sync is requested.
			device.todaySportData = new BongSportData(device.deviceMac, year, month, day);
			device.syncStepDataOfMultiDay(year, month, day, 0, 1);
		}

	}
}
