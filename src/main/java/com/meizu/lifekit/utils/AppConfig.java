/*
 * Reads and writes app settings in the private LifeKit_Setting SharedPreferences file, and defines
 * folder paths under external storage. Each accessor opens the file by name, so a value written by
 * a save method is what its matching getter reads, as long as the key strings match exactly.
 * Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.meizu.lifekit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.meizu.lifekit.entity.home.NewHomeCard;

public class AppConfig {
    /**
     * Paths are computed once, when the class first loads, from the external storage directory at
     * that moment. The three subfolders all hang off LIFEKIT_DIR.
     */
    public static final String LIFEKIT_DIR = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/LifeKit");
    public static final String BROADLINK_DIR = (LIFEKIT_DIR + "/BroadLink");
    public static final String USER_DIR = (LIFEKIT_DIR + "/User");
    public static final String MEHOME_DIR = (LIFEKIT_DIR + "/MeHome");
    public static final String PHOTO_DIR = (MEHOME_DIR + "/Photo");
    public static final String IMAGE_DIR = (MEHOME_DIR + "/Alarm");
    public static final String ALARM_IMAGE_DIR = IMAGE_DIR;

    public static void saveStepSource(Context context, int source) {
        context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putInt("liftkit.step.source", source).apply();
    }

    public static void saveAccessToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit();
        editor.putString("xAccessToken", token);
        editor.apply();
    }

    public static void saveStepCounterEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("IsStepCounterEnable", enabled).apply();
    }

    public static void saveHomeCard(NewHomeCard card) {
        // Works as an upsert keyed on device MAC. updateAll returns the number of rows changed,
        // and the card is inserted only when no row matched. A null card does nothing.
        if (card != null && card.updateAll("devicemac=?", card.getDeviceMac()) < 1) {
            card.save();
        }
    }

    public static boolean hasAccessToken(Context context) {
        // Returns false for a null context, a missing key or an empty stored token, since the
        // default read is the empty string.
        return context != null && !TextUtils.isEmpty(context.getSharedPreferences("LifeKit_Setting",
                0).getString("xAccessToken", ""));
    }

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getString("xAccessToken", "");
    }

    public static void saveFlymeId(Context context, String flymeId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit();
        editor.putString("Flyme_ID", flymeId);
        editor.apply();
    }

    public static String getFlymeId(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getString("Flyme_ID", "");
    }

    public static void saveCookie(Context context, String cookie) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit();
        editor.putString("Cookie", cookie);
        editor.apply();
    }

    public static String getCookie(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getString("Cookie", "");
    }

    public static boolean isStepCounterEnabled(Context context) {
        // Defaults differ by key: the step counter and banner visibility default to true, banner
        // clicked to false and step source to 0.
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getBoolean("IsStepCounterEnable", true);
    }

    public static boolean isBannerVisible(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getBoolean("liftkit.banner.visiable", true);
    }

    public static boolean isBannerClosed(Context context) {
        return !isBannerVisible(context);
    }

    public static boolean isBannerClicked(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getBoolean("liftkit.banner.clicked", false);
    }

    public static int getStepSource(Context context) {
        return context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getInt("liftkit.step.source", 0);
    }
}
