/*
 * Holds the process-wide logger factory used by the static getInstance methods. Class
 * initialisation installs a ConsoleLoggerFactory whose level comes from the wsf.client.loglevel
 * system property, falling back to WARN when the property is absent or unrecognised.
 * setDefaultFactory swaps the factory, and setDefaultLoglevel pushes a new level into the current
 * one.
 */
package com.alibaba.wsf.client.android.logging;

public abstract class LoggerFactory {
    /**
     * volatile so that a factory set on one thread is seen by getInstance on other threads.
     */
    private static volatile LoggerFactory defaultFactory = null;

    private static LogLevel DEFAULT_LOGLEVEL = LogLevel.WARN;
    static {
        final String NAME = LoggerFactory.class.getName();
        LoggerFactory loggerFactory = new ConsoleLoggerFactory();

        // e.g. a property value of "info" selects INFO, because matching ignores case.
        LogLevel DEFAULT_LOGLEVELL = LogLevel.get(System.getProperty("wsf.client.loglevel"));
        loggerFactory.setDefaultLoglevel(DEFAULT_LOGLEVELL == null ? DEFAULT_LOGLEVEL : DEFAULT_LOGLEVELL);
        loggerFactory.newInstance(NAME).debug("Using console logger as the default logging framework");

        defaultFactory = loggerFactory;

    }

    public static LoggerFactory getDefaultFactory() {
        return defaultFactory;
    }

    public static Logger getInstance(final Class<?> clazz) {
        return getInstance(clazz.getName());
    }

    public static Logger getInstance(final String name) {
        return getDefaultFactory().newInstance(name);
    }

    public static void setDefaultFactory(final LoggerFactory defaultFactory) {
        if (defaultFactory == null) {
            throw new NullPointerException("defaultFactory");
        }
        LoggerFactory.defaultFactory = defaultFactory;
    }

    /**
     * An unknown name keeps the current level; the level is pushed only to the factory installed
     * now, and setDefaultFactory does not apply it to a later factory.
     */
    public static void setDefaultLoglevel(final String loglevel) {
        LogLevel loglevell = LogLevel.get(loglevel);
        LoggerFactory.DEFAULT_LOGLEVEL = loglevell == null ? LoggerFactory.DEFAULT_LOGLEVEL : loglevell;
        if (LoggerFactory.defaultFactory != null) {
            LoggerFactory.defaultFactory.setDefaultLoglevel(LoggerFactory.DEFAULT_LOGLEVEL);
        }

    }

    protected abstract Logger newInstance(final String name);

    protected abstract void setDefaultLoglevel(final LogLevel loglevel);
}
