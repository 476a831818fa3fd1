/*
 * Static logger that writes formatted lines to logcat and, when file logging is on, gathers debug
 * and error lines in an in-memory buffer that is flushed to a rotating file on external storage.
 * Each level has a logcat switch and a file switch, set together by setLogLevel. Buffer appends
 * and file writes share the class lock. A flush is scheduled on the background worker once the
 * buffer reaches 8 KiB, and the worker checks the size again before writing. The file rolls over
 * to a single .old copy at 4 MiB, and file logging is switched off when free space drops below 500
 * MB.
 */
package com.galdarix.uhome.usdk.log;

import android.os.Environment;
import android.util.Log;

import com.galdarix.uhome.executor.ReportWorker;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class SdkLogger {
	protected static boolean debugEnabled = true;
	protected static boolean infoEnabled = true;
	protected static boolean warnEnabled = true;
	protected static boolean errorEnabled = true;

	/**
	 * File switches; logDebug and logError consult the debug and error ones.
	 */
	protected static boolean fileDebugEnabled = false;
	protected static boolean fileWarnEnabled = false;
	protected static boolean fileInfoEnabled = false;
	protected static boolean fileErrorEnabled = false;

	/**
	 * Limits are in characters for the buffer, bytes for the log file and megabytes of free
	 * external space.
	 */
	private static int maxBufferSize = 8*1024;
	private static int maxLogFileSize = 4 * 1024 * 1024;
	private static float minFreeSpaceMb = 500;

	private static StringBuffer buffer = new StringBuffer();
	/**
	 * Holds entries that arrive while buffer is over its limit; they move into buffer on the next
	 * append that finds room.
	 */
	private static StringBuffer bufWaiting = new StringBuffer();
	private static ReportWorker asyncWriter = new ReportWorker();

	protected static String logFolderName = "haier_logs";
	protected static String logFileName = "uSDKClient.log";
	protected static String oldLogFileName = "uSDKClient.log.old";

	protected static File getLogDir() {
		return new File(Environment.getExternalStorageDirectory(), "uHomeSDK");
	}

	/**
	 * 格式: [tag][time][level][file : row  method][message]
	 */
	private static String formatLogLine(String level, String content) {

		Throwable t = new Throwable();
		StackTraceElement[] trace = t.getStackTrace();
		// Index 0 is this method and index 1 the logX method, so index 2 is the code that called
		// the logger; a shorter trace yields an empty line.
		if (null == trace || trace.length < 3) {
			return "";
		}

		StringBuilder builder = new StringBuilder("[uSDKClient]");

		builder.append("[").append(getTimestamp()).append("]");
		
		builder.append("[").append(level).append("]");

		builder.append("[").append(trace[2].getFileName()).append(" : ")
				.append(trace[2].getLineNumber()).append("  ")
				.append(trace[2].getMethodName()).append("]");

		builder.append("[").append(content).append(']');

		return builder.toString();
	}

	public static void setLogLevel(uSDKLogLevelConst debugLevel, boolean saveToFile) {

		// Levels other than NONE, DEBUG and ERROR leave the current switches unchanged; NONE also
		// turns file logging off whatever saveToFile says.
		switch (debugLevel) {
		case USDK_LOG_NONE:
			applyLevel(false, false, false, false);
			break;
		case USDK_LOG_DEBUG:
			applyLevel(true, true, true, saveToFile);
			break;
		case USDK_LOG_ERROR:
			applyLevel(false, false, true, saveToFile);
			break;
		default:
			break;
		}
	}

	protected static void applyLevel(boolean info, boolean debug, boolean error,
			boolean fileSave) {
		SdkLogger.errorEnabled = error;
		SdkLogger.infoEnabled = info;
		// Warn shares the info switch, so the ERROR level silences both.
		SdkLogger.warnEnabled = info;
		SdkLogger.debugEnabled = debug;
		SdkLogger.fileDebugEnabled = fileSave;

		SdkLogger.fileErrorEnabled = fileSave;

		// If a file named a.b exists at the external storage root, console logging for every level
		// is forced on and file debug and warn logging off; the file error switch keeps its value.
		File backup = new File(Environment.getExternalStorageDirectory(),
				"a.b");
		if (backup.exists()) {
			SdkLogger.errorEnabled = true;
			SdkLogger.infoEnabled = true;
			SdkLogger.warnEnabled = true;
			SdkLogger.debugEnabled = true;
			SdkLogger.fileDebugEnabled = false;
			SdkLogger.fileWarnEnabled = false;
			SdkLogger.logWarn("进入备用日志模式......哼哼哼哼......");
		}
	}

	public static String getTimestamp() {
		GregorianCalendar today = new GregorianCalendar();
		// A new formatter is built on each call, since SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return format.format(today.getTime());
	}

	public static void logInfo(String msg) {

		if (null == msg || !SdkLogger.infoEnabled) {
			return;
		}

		// Only info lines carry the process id.
		msg = "pid:" + android.os.Process.myPid() + ":" + msg;
		Log.i("uSDKClient", formatLogLine("INFO", msg));
	}

	public static void logWarn(String msg) {
		if (null != msg && SdkLogger.warnEnabled) {
			Log.w("uSDKClient", formatLogLine("WRONG", msg));
		}
	}

	public static void logError(String msg) {
		if (null != msg) {
			String data = formatLogLine("ERROR", msg);

			if (SdkLogger.fileErrorEnabled) {
				appendToBuffer(data);
			}

			if (SdkLogger.errorEnabled) {
				Log.e("uSDKClient", data);
			}
		}
	}

	public static void logDebug(String msg) {
		if (null != msg) {
			String data = formatLogLine("DEBUG", msg);
			if (SdkLogger.fileDebugEnabled) {
				appendToBuffer(data);
			}
			if (SdkLogger.debugEnabled) {
				Log.d("uSDKClient", data);
			}
		}
	}

	public static void debug(String msg) {
		logDebug(msg);
	}

	public static void info(String msg) {
		logInfo(msg);
	}

	public static void warn(String msg) {
		logWarn(msg);
	}

	public static void error(String msg) {
		logError(msg);
	}

	private static synchronized void appendToBuffer(String logEntry) {
		// Example: with buffer at 8200 characters, over the 8192 limit, a new entry goes to
		// bufWaiting; after a flush empties buffer, the next append first moves bufWaiting in, so
		// entry order is kept.
		if (buffer.length() > maxBufferSize) {
			// buffer is full, keep the entry until the next flush
			bufWaiting.append(logEntry).append("\n");
		} else {
			if (bufWaiting.length() > 0) {
				buffer.append(bufWaiting.toString());
				bufWaiting.delete(0, bufWaiting.length());
			}

			buffer.append(logEntry).append("\n");
		}

		// Every append while the buffer is at or above the limit schedules another task; tasks
		// that run after a flush find it below the limit and return.
		if (buffer.length() >= maxBufferSize) {
			Log.i("uSDKClient", "begin write log to file.");
			asyncWriter.scheduleTask(new LogFlushTask());
		}
	}

	static synchronized void writeLogToFile(boolean force) {

		// A non-forced call writes only when the buffer is still at the limit.
		if (!force && (buffer.length() < maxBufferSize)) {
			return;
		}

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.w("uSDKClient",
					"write log to file fail,because sdcard not mounted.");
			return;
		}
		// Low space clears every file switch and discards the buffered text, so file logging stays
		// off until setLogLevel turns it on again.
		if(SdkUtils.getExternalFreeSpaceMb() < minFreeSpaceMb){
			fileDebugEnabled = false;
			fileErrorEnabled = false;
			fileInfoEnabled = false;
			fileWarnEnabled = false;
			
			buffer.delete(0, buffer.length());
			Log.w("uSDKClient",
					"write log to file fail,because sdcard free size is "+ SdkUtils.getExternalFreeSpaceMb());
			return;
		}

		File logDir = getLogDir();
		File log = new File(logDir, logFileName);

		// The text leaves the buffer before the file is opened, so if a step below fails, that
		// text is not written later.
		String content = buffer.toString();
		buffer.delete(0, buffer.length());
		
		FileWriter mFileWriter = null;
		try {
			if ((!logDir.exists()) && !logDir.mkdirs()) {
				return;
			}

			if (!log.exists()) {
				if (!log.createNewFile()) {
					return;
				}
			} else {

				long size = log.length();
				Log.i("uSDKClient", "log file size is " + size);
				// Rotation keeps one old file: the previous .old is deleted, the current log
				// renamed to it, and a fresh log created below.
				if (size >= maxLogFileSize) {
					File oldLog = new File(getLogDir(), oldLogFileName);
					oldLog.delete();
					log.renameTo(oldLog);
				}

				log = new File(getLogDir(), logFileName);
				if (!log.exists()) {
					if (!log.createNewFile()) {
						return;
					}
				}
			}

			mFileWriter = new FileWriter(log, true);

			mFileWriter.write(content);
			mFileWriter.flush();
		} catch (Exception e) {
			Log.e("uSDKClient", "Logger.writeLog2File catch exception--->"
					+ SdkUtils.stackTraceToString(e));
		} finally {

			if (null != mFileWriter) {
				try {
					mFileWriter.close();
				} catch (IOException e) {
				}
			}
		}
		Log.i("uSDKClient", "write log work done!");
	}

}
