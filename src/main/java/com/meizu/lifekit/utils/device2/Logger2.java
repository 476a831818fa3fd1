/*
 * Offers logging entry points named by level, all with empty bodies, so calls discard their
 * arguments and produce no output.
 */
package com.meizu.lifekit.utils.device2;

public final class Logger2 {

	public static void logVerbose(String identifier, String message) {
	}

	public static void logDebug(String identifier, String message) {
	}

	public static void logInfo(String identifier, String message) {
	}
    public static void logWarn(String identifier, String message) {
    }

	public static void logError(String identifier, String message) {
	}

}
