package com.fenvatia.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions between Date, formatted text, numeric forms such as 2014081818 and Unix seconds.
 * Unparsable text gives null.
 */
public class DateHelper {

	private static SimpleDateFormat format(EnumDateFormatter formatter) {
		return new SimpleDateFormat(formatter.getPattern(), Locale.US);
	}

	public static Date currentDate() {
		return new Date();
	}

	public static Date StrToDate(String str, EnumDateFormatter formatter) {
		try {
			return format(formatter).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date StrToDateZZZZ(String str, EnumDateFormatter formatter) {
		return StrToDate(str, formatter);
	}

	public static String parseDateByFormatter(Date date, EnumDateFormatter formatter) {
		return format(formatter).format(date);
	}

	public static int parseDateNum(Date date, EnumDateFormatter formatter) {
		return Integer.parseInt(parseDateByFormatter(date, formatter));
	}

	public static int dateToNumYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	public static int getCurrentDateNum() {
		return parseDateNum(currentDate(), EnumDateFormatter.DATE_NUM);
	}

	public static int getCurrentYearNum() {
		return dateToNumYear(currentDate());
	}

	public static int getCurrentUnixTimeStamp() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static Date timeStampToDate(String seconds) {
		return new Date(Long.parseLong(seconds) * 1000);
	}

	public static Date timeStampToDate(int seconds) {
		return new Date(seconds * 1000L);
	}
}
