/*
 * Background task that writes the shared log buffer to file, only when full.
 */
package com.galdarix.uhome.usdk.log;

final class LogFlushTask implements Runnable {
	@Override
	public void run() {
		SdkLogger.writeLogToFile(false);
	}
}
