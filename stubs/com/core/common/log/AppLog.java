/* Stand-in for the outside helper library's logger under its other name (not served): com.lib.util.log.Log. */
package com.core.common.log;

public class AppLog extends com.lib.util.log.Log {
    public static boolean enabled = false;
}
