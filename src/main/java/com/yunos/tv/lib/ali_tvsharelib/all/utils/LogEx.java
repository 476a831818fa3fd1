/*
 * Static logger that writes to logcat and, when enabled, to a text file on external storage. Each
 * level method goes through writeLog, which drops everything once disableLog has run. It then
 * calls doWrite, which prefixes the caller's file, method and line and tags the entry with the app
 * tag, process id and thread id. init sets the tag and opens the file; until it runs, the tag is
 * LogEx and no file is written.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import junit.framework.Assert;

public class LogEx {

	public enum LogLvl {
		verbose, debug, info, warn, error
	}

	public static void d(String tag, String msg) {
		writeLog(LogLvl.debug, tag, msg);
	}

	public static void disableLog() {
		// Logged before the flag is cleared so that this line still gets out; nothing here sets
		// the flag back.
		LogEx.e("", "user has disable the entire LogEx!");
		mEnableLog = false;
	}

	private static void doWrite(LogLvl lvl, String tag, String msg) {
		// Index 3 skips doWrite, writeLog and the level method, so it points at the code that
		// called d, e, i, v or w.
		StackTraceElement element = new Exception().getStackTrace()[3];
		// For example, app tag Demo in process 1234 on thread 1 gives Demo-1234-T1.
		String tagFull = mAppTag + "-" + android.os.Process.myPid()
				+ "-T" + Thread.currentThread().getId();
		String msgFull = "[" + element.getFileName() + ":"
				+ element.getMethodName() + ":" + element.getLineNumber() + "]";
		if (isValidStr(tag)) {
			msgFull += "[" + tag + "]";
		}
		msgFull += " " + msg;

		if (LogLvl.verbose == lvl) {
			Log.v(tagFull, msgFull);
		} else if (LogLvl.debug == lvl) {
			Log.d(tagFull, msgFull);
		} else if (LogLvl.info == lvl) {
			Log.i(tagFull, msgFull);
		} else if (LogLvl.warn == lvl) {
			Log.w(tagFull, msgFull);
		} else if (LogLvl.error == lvl) {
			Log.e(tagFull, msgFull);
		} else {
			Assert.fail();
		}

		// The lock keeps lines from different threads whole and also guards the shared
		// SimpleDateFormat, which is not thread-safe.
		synchronized (mLocker) {
			if (null != mLogFilePrint) {
				mLogFilePrint.println("[" + tagFull + "]"
						+ "["
						+ mLogFileDateFormat.format(System
								.currentTimeMillis()) + "]" + msgFull);
				mLogFilePrint.flush();
			}
		}
	}

	public static void e(String tag, String msg) {
		writeLog(LogLvl.error, tag, msg);
	}

	public static void e(String tag, Throwable throwable) {
		writeLog(LogLvl.error, tag, getThrowableString(throwable));
	}

	public static String getCaller() {
		int depth = 0;
		StackTraceElement ste;
		while (true) {
			StackTraceElement[] institute = new Throwable().getStackTrace();
			// Index 2 skips this method and its caller; frames whose method name contains $ are
			// passed over one at a time.
			ste = institute[depth + 2];
			if (!ste.getMethodName().contains("$"))
				break;
			depth++;
		}
		return "[" + ste.getFileName() + ":" + ste.getLineNumber() + ":"
				+ ste.getMethodName() + "]";
	}

	public static String getCaller(int depth) {
		StackTraceElement ste;
		while (true) {
			StackTraceElement[] institute = new Throwable().getStackTrace();
			// depth counts frames beyond the direct caller: 0 names the caller of the method that
			// called getCaller, and 1 goes one frame higher.
			ste = institute[depth + 2];
			if (!ste.getMethodName().contains("$"))
				break;
			depth++;
		}
		return "[" + ste.getFileName() + ":" + ste.getLineNumber() + ":"
				+ ste.getMethodName() + "]";
	}

	public static String getMethodName() {
		StackTraceElement[] institute = new Throwable().getStackTrace();
		// Index 1 is the method that called getMethodName.
		StackTraceElement ste = institute[1];
		return ste.getMethodName();
	}

	private static String getThrowableString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		// Each cause's trace is printed again after the outer trace, walking the chain until
		// getCause returns null.
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String stacktrace = sw.toString();
		return stacktrace;
	}

	public static void i(String tag, String msg) {
		writeLog(LogLvl.info, tag, msg);
	}

	public static void init(Context context, String appTag, boolean forceFileLog) {
		// Both checks throw AssertionFailedError on a null context or an empty tag.
		Assert.assertTrue(context != null);
		Assert.assertTrue(isValidStr(appTag));

		// The tag is set first, so the log-path line written by initFileLog already carries it.
		setAppTag(appTag);
		initFileLog(context, forceFileLog);
		writeInitLog(context);
	}

	private static void initFileLog(Context context, boolean force) {
		// force file log via enable flag file!
		boolean enable = force;
		// Without force, file logging turns on only if external storage is mounted and a flag file
		// with the ENABLE_FILE_LOG_FLAG name exists at its root.
		if (!enable) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String rootPath = Environment.getExternalStorageDirectory()
						.getPath();
				rootPath += "/" + ENABLE_FILE_LOG_FLAG;
				File file = new File(rootPath);
				if (file.exists()) {
					enable = true;
				}
			}
		}

		if (enable) {
			String output = Environment.getExternalStorageDirectory().getPath()
					+ "/log_" + context.getPackageName();
			File fileFolder = new File(output);
			if (!fileFolder.exists()) {
				fileFolder.mkdirs();
			}

			DateFormat df = new SimpleDateFormat("yyMMdd-HHmmss-SS",
					Locale.US);
			// Each init opens a new file, named from the current time, in a log_ folder named
			// after the package.
			output += "/log_" + df.format(System.currentTimeMillis()) + ".txt";

			i("", "log path: " + output);

			try {
				FileOutputStream logFile = new FileOutputStream(output);
				mLogFilePrint = new PrintStream(logFile);
				mLogFileDateFormat = new SimpleDateFormat("HH:mm:ss-SS",
						Locale.US);
			} catch (IOException e) {
				w("", "create log file " + output + " failed: " + e.toString());
				// On failure the file stays off and logging goes to logcat only.
				mLogFilePrint = null;
			}
		}
	}

	public static boolean isValidStr(String str) {
		return str != null && str.length() > 0;
	}

	public static void printStackTrace(String tag) {
		// Logs, at warn level, the trace of a new exception that is never thrown, showing how
		// execution reached here.
		LogEx.w("", new Exception(tag));
	}

	public static void secret(String tag, String msg) {
	}

	private static void setAppTag(String AppTag) {
		Assert.assertTrue(isValidStr(AppTag));
		mAppTag = AppTag;
	}

	private String tag() {
		return tag(this);
	}

	public static String tag(Object object) {
		// Identity hash in hex, so each object gets a short id that ignores any hashCode override.
		return Integer.toHexString(System.identityHashCode(object));
	}

	public static void v(String tag, String msg) {
		writeLog(LogLvl.verbose, tag, msg);
	}

	public static void w(String tag, String msg) {
		writeLog(LogLvl.warn, tag, msg);
	}

	public static void w(String tag, Throwable throwable) {
		writeLog(LogLvl.warn, tag, getThrowableString(throwable));
	}

	static void writeInitLog(Context context) {
		String packageName = context.getPackageName();
		LogEx.i("", "package name: " + packageName);

		// versionName & versionCode!
		PackageInfo pi = null;
		PackageManager pm = context.getPackageManager();
		try {
			pi = pm.getPackageInfo(packageName, 0);
			LogEx.i("", "version name : " + pi.versionName + ", version code: "
					+ pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			LogEx.w("", "getPackageInfo failed: " + e.toString());
		}
	}

	private static void writeLog(LogLvl lvl, String tag, String msg) {
		if (mEnableLog) {
			doWrite(lvl, tag, msg);
		}
	}

	private static final boolean mEnableSecretLog = false;
	private static boolean mEnableLog = true;
	private static String mAppTag = "LogEx";
	private static Object mLocker = new Object();
	private static PrintStream mLogFilePrint;
	private static SimpleDateFormat mLogFileDateFormat;
	private static final String ENABLE_FILE_LOG_FLAG = "alibaba_require_file_log";
}
