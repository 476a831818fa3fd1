/*
 * Appends timestamped lines to one text file per day under external storage, at
 * gooddriver/sdk/data/files/log/yyyy-MM/yyyy-MM-dd.txt. The static log method forwards to a
 * synchronized writeLog on one lazily created instance, so concurrent callers write whole lines in
 * turn. writeLog keeps the open stream and the date it belongs to, and switches files when the
 * date changes.
 */
package com.prirevan.gooddriver.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * 文件日志
 */
public class FileLogger
{
	private static volatile FileLogger instance = null;

	private FileLogger()
	{
		
	}

	private static FileLogger getInstance()
	{
		if (instance == null)
		{
			synchronized (FileLogger.class)
			{
				if (instance == null)
				{
					instance = new FileLogger();
				}
			}
		}

		return instance;
	}
	
	/**
	 * 获取数据库根目录
	 * @return 数据库根目录
	 */
	public static String getDatabaseDir()
	{
		return getSdkDir() + "data" + File.separator + "databases" + File.separator;
	}

	/**
	 * 应用SDK根目录
	 * @return 应用SDK根目录
	 */
	private static String getSdkDir()
	{
		return Environment.getExternalStorageDirectory().getPath() + File.separator + "gooddriver" + File.separator + "sdk" + File.separator;
	}
	
	/**
	 * 写日志信息
	 * @param msg 日志内容
	 */
	public static void log(String msg)
	{
		getInstance().writeLog(msg);
	}
	
	/**
	 * Start at 0 so the first writeLog never matches the current date and always opens a file;
	 * month holds the zero-based Calendar.MONTH but is only compared.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;

	private OutputStream writer = null;

	/**
	 * 写日志信息
	 * @param msg 日志内容
	 */
	private synchronized void writeLog(String msg)
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		if (this.year != year || this.month != month || this.day != day)
		{
			this.year = year;
			this.month = month;
			this.day = day;

			if (writer != null)
			{
				try
				{
					writer.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
				writer = null;
			}

			File logDir = new File(getSdkDir() + "data" + File.separator + "files" + File.separator + "log"
					+ File.separator);
			logDir = new File(logDir, DateUtil.formatDate(calendar.getTime(), "yyyy-MM") + File.separator);

			boolean logDirExists = logDir.exists();
			if (!logDirExists)
			{
				// If the directory cannot be created, writer stays null and messages are dropped
				// until the date changes and creation is tried again.
				logDirExists = logDir.mkdirs();
			}

			if (logDirExists)
			{
				File logFile = new File(logDir, DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd") + ".txt");
				try
				{
					// Append mode, so restarting on the same day adds to that day's file instead
					// of truncating it.
					writer = new FileOutputStream(logFile, true);
				} 
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}

		if (writer != null)
		{
			String logString = "[" + DateUtil.formatDate(calendar.getTime(), "HH:mm:ss.SSS") + "]\t" + msg + "\r\n";
			try
			{
				writer.write(logString.getBytes());
			} 
			catch (IOException e)
			{
				e.printStackTrace();
				// After a failed write the stream is dropped, and later messages are discarded
				// until the next date change opens a file.
				try
				{
					writer.close();
				}
				catch (IOException closeException)
				{
					closeException.printStackTrace();
				}
				writer = null;
			}
		}

	}
}
