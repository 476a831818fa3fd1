/* No-op stand-in for an obfuscated page-analytics SDK class: a/b(String) page start/end, a/b(Context) resume/pause. */
package com.g.a;

import android.content.Context;

public class b_2 {

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
