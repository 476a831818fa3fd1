package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class DeviceUtils {
    public static boolean isSupportedDevice() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
