/*
 * Maps body-composition readings, passed as decimal strings, to localized category labels by
 * comparing them against fixed thresholds. It also stores a RyfitDevice keyed by its MAC address.
 * Each level method parses the string with Float.valueOf, checks ascending ranges whose lower
 * bounds are inclusive, and returns the matching string resource from the given Context. A null
 * reading yields the lowest category. The methods keep no state and can be called in any order.
 */
package com.meizu.lifekit.utils.body;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.chronocloud.RyfitDevice;

public class BodyIndexUtils {

    /**
     * 判断肥胖等级
     */
    public static String getBmiLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            // A string that is not a number makes Float.valueOf throw NumberFormatException, which
            // reaches the caller.
            Float contert = Float.valueOf(bmConter);
            // Below 18.5 is fat_lean, 18.5 up to but not including 24 is fat_standard, 24 up to 28
            // is fat_thurman, and 28 or more is fat_obesity.
            if (contert < 18.5) {
                title = context.getString(R.string.fat_lean);
            } else if (contert >= 18.5 && contert < 24) {
                title = context.getString(R.string.fat_standard);
            } else if (contert >= 24 && contert < 28) {
                title = context.getString(R.string.fat_thurman);
            } else {
                title = context.getString(R.string.fat_obesity);
            }
        } else {
            title = context.getString(R.string.fat_lean);
        }
        return title;
    }

    public static void saveOrUpdateDevice(RyfitDevice device) {
        if (device != null) {
            // Updates every stored row whose mac matches and inserts the device only when no row
            // was touched, so a known device is overwritten rather than duplicated; a null device
            // is ignored.
            int totalUpdate = device.updateAll("mac=?", device.getMac());
            if (totalUpdate < 1) {
                device.save();
            }
        }
    }

    /**
     * 判断体水等级
     */
    public static String getBodyWaterLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            Float contert = Float.valueOf(bmConter);
            // Below 53.6 is moisture_low, below 57.0 is moisture_standard, and 57.0 or more is
            // moisture_high.
            if (contert < 53.6) {
                title = context.getString(R.string.moisture_low);
            } else if (contert >= 53.6 && contert < 57.0) {
                title = context.getString(R.string.moisture_standard);
            } else {
                title = context.getString(R.string.moisture_high);
            }
        } else {
            title = context.getString(R.string.moisture_low);
        }
        return title;
    }

    /**
     * 判断肌肉等级
     */
    public static String getMuscleWaterLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            Float contert = Float.valueOf(bmConter);
            // Uses the same moisture_* labels as body water but with a 49.4 to 59.4 standard band,
            // so "60" yields moisture_high.
            if (contert < 49.4) {
                title = context.getString(R.string.moisture_low);
            } else if (contert >= 49.4 && contert < 59.4) {
                title = context.getString(R.string.moisture_standard);
            } else {
                title = context.getString(R.string.moisture_high);
            }
        } else {
            title = context.getString(R.string.moisture_low);
        }
        return title;
    }

    /**
     * 判断骨含量等级
     */
    public static String getBoneMoistureLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            Float contert = Float.valueOf(bmConter);
            // Under 9 is low, 9 up to 15 is standard, and 15 or more is high, so "15" is
            // moisture_high.
            if (contert < 9) {
                title = context.getString(R.string.moisture_low);
            } else if (contert >= 9 && contert < 15) {
                title = context.getString(R.string.moisture_standard);
            } else {
                title = context.getString(R.string.moisture_high);
            }
        } else {
            title = context.getString(R.string.moisture_low);
        }
        return title;
    }

    /**
     * 判断脂肪等级
     */
    public static String getBodyFatLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            Float contert = Float.valueOf(bmConter);
            // Uses the same fat labels as getBmiLevel with bounds 13, 21 and 25; "13" is
            // already fat_standard because lower bounds are inclusive.
            if (contert < 13) {
                title = context.getString(R.string.fat_lean);
            } else if (contert >= 13 && contert < 21) {
                title = context.getString(R.string.fat_standard);
            } else if (contert >= 21 && contert < 25) {
                title = context.getString(R.string.fat_thurman);
            } else {
                title = context.getString(R.string.fat_obesity);
            }
        } else {
            title = context.getString(R.string.fat_lean);
        }
        return title;
    }

    /**
     * 判断内脏脂肪等级
     */
    public static String getVisceralFatLevel(Context context, String bmConter) {
        String title = "";
        if (bmConter != null) {
            Float contert = Float.valueOf(bmConter);
            if (contert < 10) {
                title = context.getString(R.string.visceral_fat_standard);
            } else if (contert >= 10 && contert < 15) {
                title = context.getString(R.string.visceral_fat_high);
            } else {
                title = context.getString(R.string.visceral_fat_over);
            }
        } else {
            title = context.getString(R.string.visceral_fat_standard);
        }
        return title;
    }

}
