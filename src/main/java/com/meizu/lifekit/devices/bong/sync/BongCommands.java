/*
 * Static builders for the raw byte frames written to the wristband: a settings frame, a date-time
 * frame and two sync frames. The two sync frames differ only in the type byte at index 4. Each
 * builder fills fixed header bytes and leaves unused slots at zero. The date builders throw
 * IllegalArgumentException at the first field out of range. The sync builders also compute an end
 * point, which is either a date syncDays ahead or today's given date at the current wall-clock
 * hour and minute.
 */
package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.utils.log.Logger2;

import java.util.Calendar;

public final class BongCommands {
	public static final String TAG = BongCommands.class.getSimpleName();

	/**
	 * @return 默认休眠时间与唤醒时间配置
	 */
	public static byte[] defaultSettingsCommand(){
		// Passes mode 3 and the values 5, 20, 5 and 20 for the long-sit reminder and the sleep and
		// wake slots.
		return buildSettingsCommand((byte)3, (byte)5, (byte)20, (byte)5, (byte)20);
	}


	/**
	 * Produces a 12-byte frame in which indexes 1 to 3 stay zero. A negative mode is replaced by
	 * 3, the same value the default uses. The other arguments are copied without any range check.
	 */
	public static byte[] buildSettingsCommand(byte mode, byte longsitPre, byte longsitTime, byte SleepTime, byte wakeupTime){
		byte[] settings = new byte[12];
		settings[0] = 0x26;
		settings[4] = 0x21;
		settings[5] = 0x00;
		settings[6] = mode < 0 ? (byte)0x3 : mode;
		settings[7] = longsitPre; //久坐提醒时间
		settings[8] = longsitTime; //久坐持续时间
		settings[9] = SleepTime; //休眠时间(24h)
		settings[10] = wakeupTime; //唤醒时间（24h）
		settings[11] = 0x40;
		return settings;

	}

	/**
	 * 生成设置当前日期时间的指令
	 * @param month 1-12
	 * @param day   1-31
	 * @param hour 0 ~ 23
	 * @param minute 0 ~ 59
	 * @param seconds 0 ~ 59
	 */
	public static byte[] buildDateTimeCommand(int year, int month, int day, int hour,int minute, int seconds){
		// Ten bytes: the year is split big-endian over indexes 3 and 4, so 2016 (0x07E0) becomes
		// 0x07, 0xE0. Indexes 1 and 2 stay zero.
		byte[] settings = new byte[10];
		settings[0] = 0x10;
		if (year >= 2000 && year <= 3000){
			settings[3] = (byte)(year >> 8);
			settings[4] = (byte)(year & 0xFF);
		}else{
			throw new IllegalArgumentException("year must between 2000 and 3000");
		}

		if (month >= 1 && month <= 12){
			settings[5] = (byte)month;
		}else{
			throw new IllegalArgumentException("month must between 1 and 12");
		}

		if (day >= 1 && day <= 31){
			settings[6] = (byte)day;
		}else{
			throw new IllegalArgumentException("day must between 1 and 31");
		}

		if (hour >= 0 && hour < 24){
			settings[7] = (byte)hour;
		}else{
			throw new IllegalArgumentException("hour must between 0 and 23");
		}

		if (minute >= 0 && minute < 60){
			settings[8] = (byte)minute;
		}else{
			throw new IllegalArgumentException("minute must between 0 and 59");
		}

		if (seconds >= 0 && seconds < 60){
			settings[9] = (byte)seconds;
		}else {
			throw new IllegalArgumentException("second must between 0 and 59");
		}

		return settings;
	}

	/**
	 * 手环同步计步数据的指令
	 * @param year 2000 到 3000
	 * @param month 1 到 12
	 * @param day 1 到 31
	 * @param syncDays　向前同步的天数。只同步一天方便起见这里填0　，同步前一天和今天为１
	 */
	public static byte[] buildSyncDateCommand(int year, int month, int day, int hourOfDay, int minute, int syncDays){
		// Fifteen bytes: indexes 5 to 9 hold the start as the year offset from 2000, month, day,
		// hour and minute, and indexes 10 to 14 hold the end. Unlike the date-time frame, the year
		// takes one byte, so 2016 becomes 16.
		byte[] sync = new byte[15];
		if (year >= 2000 && year <= 3000){
			sync[5] = (byte)(year - 2000);
		}else{
			throw new IllegalArgumentException("year must between 2000 and 3000");
		}
		if (month >= 1 && month <= 12){
			sync[6] = (byte)month;
		}else{
			throw new IllegalArgumentException("month must between 1 and 12");
		}
		if (day >= 1 && day <= 31){
			sync[7] = (byte)day;
		}else{
			throw new IllegalArgumentException("day must between 1 and 31");
		}
		if (hourOfDay >= 0 && hourOfDay < 24){
			sync[8] = (byte)hourOfDay;
		}else{
			throw new IllegalArgumentException("hour must between 0 and 23");
		}
		sync[0] = 0x20;
		sync[4] = 0x13;
		// Minute is stored without a range check, unlike the other start fields.
		sync[9] = (byte)minute;
		Calendar calendar = Calendar.getInstance();
		// When syncDays > 0, the end is the start date moved forward syncDays days, at the start
		// hour with minute 0. Calendar.add rolls the month and year over, so 2016-12-31 with
		// syncDays 1 ends at 2017-01-01. Otherwise the end keeps the given date and takes the
		// current hour and minute.
		if(syncDays > 0){
			// Calendar months are zero-based, hence month-1 here and +1 when the month is read
			// back.
			calendar.set(year, month-1,day, hourOfDay, 0);
			calendar.add(Calendar.DATE, syncDays);
			Logger2.info(TAG, calendar.getTime().toString());
			sync[10] = (byte)(calendar.get(Calendar.YEAR) - 2000);
			sync[11] = (byte)(calendar.get(Calendar.MONTH) + 1);
			sync[12] = (byte)(calendar.get(Calendar.DAY_OF_MONTH));
			sync[13] = (byte)(calendar.get(Calendar.HOUR_OF_DAY));
			sync[14] = (byte)0;
		}else{
			Logger2.debug(TAG, "year:" + year + " month:" + month + " day:" + day + " hourOfDay:" + hourOfDay);
			sync[10] = (byte)(year - 2000);
			sync[11] = (byte)(month);
			sync[12] = (byte)(day);
			sync[13] = (byte)(calendar.get(Calendar.HOUR_OF_DAY));
			sync[14] = (byte)(calendar.get(Calendar.MINUTE));
		}
		return sync;
	}

	/**
	 * 手环同步心率数据的指令
	 * @param year 2000 到 3000
	 * @param month 1 到 12
	 * @param day 1 到 31
	 * @param syncDays　向前同步的天数。只同步一天方便起见这里填0　，同步前一天和今天为１
	 */
	public static byte[] buildSyncHourCommand(int year, int month, int day, int hourOfDay, int minute, int syncDays){
		// Same layout and rules as buildSyncDateCommand; only the type byte at index 4 differs,
		// 0x14 here instead of 0x13.
		byte[] sync = new byte[15];
		if (year >= 2000 && year <= 3000){
			sync[5] = (byte)(year - 2000);
		}else{
			throw new IllegalArgumentException("year must between 2000 and 3000");
		}
		if (month >= 1 && month <= 12){
			sync[6] = (byte)month;
		}else{
			throw new IllegalArgumentException("month must between 1 and 12");
		}
		if (day >= 1 && day <= 31){
			sync[7] = (byte)day;
		}else{
			throw new IllegalArgumentException("day must between 1 and 31");
		}
		if (hourOfDay >= 0 && hourOfDay < 24){
			sync[8] = (byte)hourOfDay;
		}else{
			throw new IllegalArgumentException("hour must between 0 and 23");
		}
		sync[0] = 0x20;
		sync[4] = 0x14;
		sync[9] = (byte)minute;
		Calendar calendar = Calendar.getInstance();
		if(syncDays > 0){
			calendar.set(year, month-1,day, hourOfDay, 0);
			calendar.add(Calendar.DATE, syncDays);
			Logger2.info(TAG, calendar.getTime().toString());
			sync[10] = (byte)(calendar.get(Calendar.YEAR) - 2000);
			sync[11] = (byte)(calendar.get(Calendar.MONTH) + 1);
			sync[12] = (byte)(calendar.get(Calendar.DAY_OF_MONTH));
			sync[13] = (byte)(calendar.get(Calendar.HOUR_OF_DAY));
			sync[14] = (byte)0;
		}else{
			Logger2.debug(TAG, "year:" + year + " month:" + month + " day:" + day + " hourOfDay:" + hourOfDay);
			sync[10] = (byte)(year - 2000);
			sync[11] = (byte)(month);
			sync[12] = (byte)(day);
			sync[13] = (byte)(calendar.get(Calendar.HOUR_OF_DAY));
			sync[14] = (byte)(calendar.get(Calendar.MINUTE));
		}

		return sync;
	}
}
