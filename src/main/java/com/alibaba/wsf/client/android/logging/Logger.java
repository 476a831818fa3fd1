package com.alibaba.wsf.client.android.logging;

public interface Logger {

    boolean isEnabled(LogLevel loglevel);

    void debug(String message);

    void debug(String format, Object argument);

    void debug(String format, Object argument1, Object argument2);

    void debug(String format, Object... arguments);

    void debug(String message, Throwable throwable);

    void info(String message);

    void info(String format, Object argument);

    void info(String format, Object argument1, Object argument2);

    void info(String format, Object... arguments);

    void info(String message, Throwable throwable);

    void warn(String message);

    void warn(String format, Object argument);

    void warn(String format, Object argument1, Object argument2);

    void warn(String format, Object... arguments);

    void warn(String message, Throwable throwable);

    void error(String message);

    void error(String format, Object argument);

    void error(String format, Object argument1, Object argument2);

    void error(String format, Object... arguments);

    void error(String message, Throwable throwable);

    void log(LogLevel loglevel, String message);

    void log(LogLevel loglevel, String format, Object argument);

    void log(LogLevel loglevel, String format, Object argument1, Object argument2);

    void log(LogLevel loglevel, String format, Object... arguments);

    void log(LogLevel loglevel, String message, Throwable throwable);
}
