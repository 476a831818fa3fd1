package com.meizu.gslb.util;

import android.util.Log;

public class GslbLog {
    public static void e(String msg) {
        Log.e("Gslb", msg);
    }
}
