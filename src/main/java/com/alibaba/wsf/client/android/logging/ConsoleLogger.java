/*
 * Writes log lines to standard output as [LEVEL][thread name][short logger name] message, and
 * skips any message whose level isEnabled rejects. Placeholders in messages are filled by
 * MessageFormatter, and a throwable's stack trace follows its line. The logger name is shortened
 * once, at construction, by compressName.
 */
package com.alibaba.wsf.client.android.logging;

import java.io.PrintStream;

public class ConsoleLogger extends AbstractLogger {

    /**
     * Shared by every instance and captured when the class loads, so a later System.setOut does
     * not redirect it.
     */
    private static PrintStream ps = System.out;

    /**
     * Keeps the first letter of each package segment and the whole last segment, skipping empty
     * segments; e.g. "org.example.util.Foo" becomes "o.e.u.Foo", and a name without dots stays
     * unchanged.
     */
    private static String compressName(final String className) {
        StringBuilder sb = new StringBuilder();
        String[] split = className.split("\\.");
        for (int i = 0; i < split.length - 1; i++) {
            String item = split[i];
            if (item.length() > 0) {
                sb.append(item.charAt(0));
                sb.append(".");
            }
        }
        if (split.length > 0) {
            sb.append(split[split.length - 1]);
        }
        return sb.toString();

    }

    protected ConsoleLogger(final String name, final LogLevel loglevel) {
        super(compressName(name), loglevel);
    }

    @Override
    public void log(final LogLevel loglevel, final String message) {
        if (isEnabled(loglevel)) {
            // The message is printed as given, with no placeholder substitution.
            ps.format("[%s][%s][%s]%s\n", loglevel.name(), Thread.currentThread().getName(), this.name, message);
        }
    }

    @Override
    public void log(final LogLevel loglevel, final String message, final Object argument) {
        if (isEnabled(loglevel)) {
            FormattingTuple ft = MessageFormatter.format(message, argument);
            ps.format("[%s][%s][%s]%s\n", loglevel.name(), Thread.currentThread().getName(), this.name, ft.getMessage());
        }
    }

    @Override
    public void log(final LogLevel loglevel, final String message, final Object argument1, final Object argument2) {
        if (isEnabled(loglevel)) {
            FormattingTuple ft = MessageFormatter.format(message, argument1, argument2);
            ps.format("[%s][%s][%s]%s\n", loglevel.name(), Thread.currentThread().getName(), this.name, ft.getMessage());
        }
    }

    @Override
    public void log(final LogLevel loglevel, final String message, final Throwable throwable) {
        if (isEnabled(loglevel)) {
            ps.format("[%s][%s][%s]%s\n", loglevel.name(), Thread.currentThread().getName(), this.name, message);
            // The trace is printed after the line; a null throwable makes this call throw
            // NullPointerException.
            throwable.printStackTrace(ps);
        }
    }

    @Override
    public void log(final LogLevel loglevel, final String message, final Object... arguments) {
        if (isEnabled(loglevel)) {
            FormattingTuple ft = MessageFormatter.arrayFormat(message, arguments);
            ps.format("[%s][%s][%s]%s\n", loglevel.name(), Thread.currentThread().getName(), this.name, ft.getMessage());
        }
    }

}
