/*
 * Static facade over android.util.Log that routes every call through one lazily created instance,
 * whose logLevel decides which calls reach Log. Each public static method forwards to a private
 * instance method that compares logLevel with a fixed threshold: debug needs 4, info 3, warn 2,
 * error anything above 0. So at level 2 only warnings and errors are printed, and at level 0
 * nothing is.
 */
package com.prirevan.gooddriver.util;

import android.util.Log;

/**
 * 程序日志
 */
public class AppLogger
{
	private static volatile AppLogger instance = null;

	private AppLogger()
	{
	}

	/**
	 * Created on first use; the second null check inside the lock keeps two threads that both saw
	 * null from building two instances.
	 */
	private static AppLogger getInstance()
	{
		if (instance == null)
		{
			synchronized (AppLogger.class)
			{
				if (instance == null)
				{
					instance = new AppLogger();
				}
			}
		}
		return instance;
	}

	/**
	 * 当前日志级别
	 */
	private int logLevel = 0;// 0. Off 1. Error 2. Warning 3. Information 4. All

	/**
	 * debug日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	public static void debug(String tag, String msg)
	{
		getInstance().logDebug(tag, msg);
	}

	/**
	 * debug日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	private void logDebug(String tag, String msg)
	{
		if (logLevel >= 4)
			Log.d(tag, msg);
	}

	/**
	 * info日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	public static void info(String tag, String msg)
	{
		getInstance().logInfo(tag, msg);
	}

	/**
	 * info日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	private void logInfo(String tag, String msg)
	{
		if (logLevel >= 3)
			Log.i(tag, msg);
	}

	/**
	 * warn日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	public static void warn(String tag, String msg)
	{
		getInstance().logWarn(tag, msg);
	}

	/**
	 * warn日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	private void logWarn(String tag, String msg)
	{
		if (logLevel >= 2)
			Log.w(tag, msg);
	}

	/**
	 * warn日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 * @param tr 异常
	 */
	public static void warn(String tag, String msg, Throwable tr)
	{
		getInstance().logWarnWithThrowable(tag, msg, tr);
	}

	/**
	 * warn日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 * @param tr 异常
	 */
	private void logWarnWithThrowable(String tag, String msg, Throwable tr)
	{
		if (logLevel >= 2)
			Log.w(tag, msg, tr);
	}

	/**
	 * error日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	public static void error(String tag, String msg)
	{
		getInstance().logError(tag, msg);
	}

	/**
	 * error日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 */
	private void logError(String tag, String msg)
	{
		// Error uses "greater than 0" rather than a level number, so any level from 1 upward
		// prints errors, including values above 4.
		if (logLevel > 0)
			Log.e(tag, msg);
	}

	/**
	 * error日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 * @param tr 异常
	 */
	public static void error(String tag, String msg, Throwable tr)
	{
		getInstance().logErrorWithThrowable(tag, msg, tr);
	}

	/**
	 * error日志信息
	 * @param tag 标志
	 * @param msg 日志内容
	 * @param tr 异常
	 */
	private void logErrorWithThrowable(String tag, String msg, Throwable tr)
	{
		if (logLevel > 0)
			Log.e(tag, msg, tr);
	}

}
