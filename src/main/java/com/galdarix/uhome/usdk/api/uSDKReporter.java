/*
 * Gathers a recent internal log file and sends it, with the local and remote device lists, through
 * CredentialDownloader. feedbackFailure wraps the request in a FeedbackTask and hands it to a
 * ReportWorker. That task later calls postLog2Cloud, which prunes stale logs, parses one log file
 * line by line into JSON and passes the log data to the downloader.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Environment;

import com.galdarix.uhome.executor.ReportWorker;
import com.galdarix.uhome.usdk.credential.CredentialDownloader;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;
import com.galdarix.uhome.usdk.model.InsideLogFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class uSDKReporter {

	private ReportWorker mReportWorker;

	/**
	 * Package-private. newInstance returns the single instance held by ReporterHolder.
	 */
	uSDKReporter() {
		mReportWorker = new ReportWorker();
	}

	/**
	 * Returns the shared instance rather than a new one, despite the method name. The holder class
	 * creates it on first use.
	 */
	public static uSDKReporter newInstance() {
		return ReporterHolder.INSTANCE;
	}

	final void postLog2Cloud(Context ctx, String serverpassword,
			String hardwareCode, String UID, String userToken,
			String sessionId) {
		SdkLogger.info("begin postLog2Cloud !");
		String sdcardState = Environment.getExternalStorageState();
		// Logs are read only while external storage is mounted. Otherwise the method returns
		// without reporting.
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			SdkLogger
					.error("get inside log fail,because sdcard not mounted.");
			return;
		}

		File logDirFile = SdkEventFirer.getInstance().getInsideLogFile();

		if (!logDirFile.exists()) {
			return;
		}

		// 读取文件内容
		FileReader reader = null;
		BufferedReader bufferReader = null;

		try {

			// 删除超过4小时的日志，取第一个未过期的日志文件上报
			File[] files = logDirFile.listFiles(new InsideLogFileFilter());

			File logFile = null;
			for (File f : files) {

				// The first 13 characters of each name are parsed as a millisecond timestamp. A
				// name that does not start with 13 digits throws, and the catch below logs it.
				long lastModifyTime = Long.parseLong(f.getName().substring(0,
						13));

				// Files older than 4 hours (14,400,000 ms) are deleted. For example, a file
				// stamped 5 hours ago has an age of 18,000,000 ms and is removed. The first file
				// within the limit is chosen, and the files after it are not checked.
				if (System.currentTimeMillis() - lastModifyTime > 1000 * 60 * 60 * 4) {

					f.delete();

				} else {
					logFile = f;
					break;
				}

			}

			if (logFile == null) {
				return;
			}

			reader = new FileReader(logFile);
			bufferReader = new BufferedReader(reader);
			String text = null;
			JSONArray logArray = new JSONArray();

			// Each line must be one JSON object. A malformed line aborts the report, and the
			// exception is logged.
			while ((text = bufferReader.readLine()) != null) {
				logArray.put(new JSONObject(text));
			}

			JSONArray localDevInfo = SdkEventFirer.getInstance()
					.getLocalDevices();

			JSONArray remoteDevInfo = SdkEventFirer.getInstance()
					.getRemoteDevices();

			// 发送日志
			CredentialDownloader.getInstance(ctx).download(ctx, serverpassword,
					hardwareCode, UID, userToken, sessionId, logArray,
					localDevInfo, remoteDevInfo, logFile);

		} catch (Exception e) {
			SdkLogger.error(SdkUtils.stackTraceToString(e));
		} finally {
			// Each reader is closed on its own, and close failures are ignored so that the second
			// close still runs.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
				}
			}

			if (bufferReader != null) {
				try {
					bufferReader.close();
				} catch (Exception e2) {
				}
			}
		}

	}

	public void feedbackFailure(final Context ctx, final String serverpassword,
			final String hardwareCode, final String UID,
			final String userToken, final String sessionId) {

		FeedbackTask task = new FeedbackTask(this, ctx, serverpassword,
				hardwareCode, UID, userToken, sessionId);

		// Only queues the task, and the caller gets no result or error from the upload.
		mReportWorker.submitTask(task);

	}

}

class ReporterHolder {
	static final uSDKReporter INSTANCE = new uSDKReporter();
}

/**
 * Captures the report arguments so that postLog2Cloud can run later through the worker. call
 * always returns null.
 */
class FeedbackTask implements java.util.concurrent.Callable {

	private final uSDKReporter reporter;
	private final Context ctx;
	private final String serverpassword;
	private final String hardwareCode;
	private final String uid;
	private final String userToken;
	private final String sessionId;

	FeedbackTask(uSDKReporter reporter, Context ctx, String serverpassword, String hardwareCode, String uid,
			String userToken, String sessionId) {
		this.reporter = reporter;
		this.ctx = ctx;
		this.serverpassword = serverpassword;
		this.hardwareCode = hardwareCode;
		this.uid = uid;
		this.userToken = userToken;
		this.sessionId = sessionId;
	}

	@Override
	public Object call() {
		reporter.postLog2Cloud(ctx, serverpassword, hardwareCode, uid, userToken, sessionId);
		return null;
	}
}
