/*
 * Log levels from TRACE to ERROR, plus a case-insensitive lookup by name that returns null for an
 * unknown or null name.
 */
package com.alibaba.wsf.client.android.logging;

public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR;
    public static LogLevel get(final String loglevel) {
        for (LogLevel ll : LogLevel.values()) {
            if (ll.toString().equalsIgnoreCase(loglevel)) {
                return ll;
            }
        }

        return null;

    }
}
