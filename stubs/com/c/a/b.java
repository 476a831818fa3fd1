/* Stand-in for the page-analytics agent under its obfuscated name (not served): page start/end
 * by name or by screen, recorded nowhere (no-op). */
package com.c.a;

import android.content.Context;

public class b {
    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
