package com.alibaba.wsf.client.android.logging;

import java.util.Arrays;

/** Replaces each "{}" in a message pattern with the next argument. */
public final class MessageFormatter {

    private static final String DELIM = "{}";

    private MessageFormatter() {
    }

    public static FormattingTuple format(final String pattern, final Object argument) {
        return arrayFormat(pattern, new Object[] { argument });
    }

    public static FormattingTuple format(final String pattern, final Object argument1, final Object argument2) {
        return arrayFormat(pattern, new Object[] { argument1, argument2 });
    }

    public static FormattingTuple arrayFormat(final String pattern, final Object[] arguments) {
        if (pattern == null || arguments == null || arguments.length == 0) {
            return new FormattingTuple(pattern, null);
        }
        Throwable throwable = null;
        int count = arguments.length;
        if (arguments[count - 1] instanceof Throwable) {
            throwable = (Throwable) arguments[count - 1];
        }
        StringBuilder sb = new StringBuilder(pattern.length() + 32);
        int from = 0;
        int i = 0;
        for (; i < count; i++) {
            int at = pattern.indexOf(DELIM, from);
            if (at < 0) {
                break;
            }
            sb.append(pattern, from, at).append(toString(arguments[i]));
            from = at + DELIM.length();
        }
        sb.append(pattern.substring(from));
        return new FormattingTuple(sb.toString(), i < count ? throwable : null);
    }

    private static String toString(final Object o) {
        if (o instanceof Object[]) {
            return Arrays.deepToString((Object[]) o);
        }
        if (o instanceof byte[]) {
            return Arrays.toString((byte[]) o);
        }
        return String.valueOf(o);
    }
}
