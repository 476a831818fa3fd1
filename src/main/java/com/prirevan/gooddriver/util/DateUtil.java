/*
 * Formats a date with a pattern in the default locale; a null date gives null, and each call
 * builds its own formatter.
 */
package com.prirevan.gooddriver.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil
{
	public static String formatDate(Date date, String format)
	{
		return date == null ? null : new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}
}
