package com.alibaba.wsf.client.android.logging;

public abstract class AbstractLogger implements Logger {

    protected final String name;
    private final LogLevel loglevel;

    protected AbstractLogger(final String name, final LogLevel loglevel) {
        this.name = name;
        this.loglevel = loglevel;
    }

    @Override
    public boolean isEnabled(final LogLevel level) {
        return level.ordinal() >= this.loglevel.ordinal();
    }

    @Override
    public void debug(final String message) {
        log(LogLevel.DEBUG, message);
    }

    @Override
    public void debug(final String format, final Object argument) {
        log(LogLevel.DEBUG, format, argument);
    }

    @Override
    public void debug(final String format, final Object argument1, final Object argument2) {
        log(LogLevel.DEBUG, format, argument1, argument2);
    }

    @Override
    public void debug(final String format, final Object... arguments) {
        log(LogLevel.DEBUG, format, arguments);
    }

    @Override
    public void debug(final String message, final Throwable throwable) {
        log(LogLevel.DEBUG, message, throwable);
    }

    @Override
    public void info(final String message) {
        log(LogLevel.INFO, message);
    }

    @Override
    public void info(final String format, final Object argument) {
        log(LogLevel.INFO, format, argument);
    }

    @Override
    public void info(final String format, final Object argument1, final Object argument2) {
        log(LogLevel.INFO, format, argument1, argument2);
    }

    @Override
    public void info(final String format, final Object... arguments) {
        log(LogLevel.INFO, format, arguments);
    }

    @Override
    public void info(final String message, final Throwable throwable) {
        log(LogLevel.INFO, message, throwable);
    }

    @Override
    public void warn(final String message) {
        log(LogLevel.WARN, message);
    }

    @Override
    public void warn(final String format, final Object argument) {
        log(LogLevel.WARN, format, argument);
    }

    @Override
    public void warn(final String format, final Object argument1, final Object argument2) {
        log(LogLevel.WARN, format, argument1, argument2);
    }

    @Override
    public void warn(final String format, final Object... arguments) {
        log(LogLevel.WARN, format, arguments);
    }

    @Override
    public void warn(final String message, final Throwable throwable) {
        log(LogLevel.WARN, message, throwable);
    }

    @Override
    public void error(final String message) {
        log(LogLevel.ERROR, message);
    }

    @Override
    public void error(final String format, final Object argument) {
        log(LogLevel.ERROR, format, argument);
    }

    @Override
    public void error(final String format, final Object argument1, final Object argument2) {
        log(LogLevel.ERROR, format, argument1, argument2);
    }

    @Override
    public void error(final String format, final Object... arguments) {
        log(LogLevel.ERROR, format, arguments);
    }

    @Override
    public void error(final String message, final Throwable throwable) {
        log(LogLevel.ERROR, message, throwable);
    }
}
