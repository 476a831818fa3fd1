/*
 * Switches the status bar icons between dark and light by reflectively toggling a vendor flag bit
 * in the window's layout parameters; returns false for a null window.
 */
package com.meizu.lifekit.utils.account;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {
    /**
     * 设置StatusBar 图标为深色或白色
     * @param win Activity of Window
     * @param dark true if dark else light
     * @return setting result
     */
    public static boolean setStatusBarDarkIcon(Window win, boolean dark) {
        boolean result = true;
        if (win != null) {
            try {
                WindowManager.LayoutParams lp = win.getAttributes();
                // Both fields are read from WindowManager.LayoutParams by reflection; where either
                // is missing, the exception is caught and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the flag bit changes: with meizuFlags 0x6 and a bit of 0x1, dark gives 0x7
                // and light gives 0x6 again.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params take effect only once they are passed back through
                // setAttributes.
                win.setAttributes(lp);
            } catch (Exception e) {
                result = false;
                Log.e("StatusBar", "setStatusBarDarkIcon: failed");
            }
        } else {
            result = false;
        }
        return result;
    }
}
