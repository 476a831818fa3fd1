/*
 * Converts raw sensor integers into display values. Temperature is decoded from an offset,
 * tenths-scaled reading. Humidity is rescaled from raw humidity and temperature and clamped to 0
 * to 100. PM2.5 codes map to localized labels. The string helpers parse their input, log parse
 * failures and fall back to 0.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.log.Logger;

public class AirQualityUtils {
    private final static String TAG = AirQualityUtils.class.getSimpleName();

    /**
     * Subtracts 300, divides by 10, takes off 4.5, then rounds half up. A raw value of 550 gives
     * 25 - 4.5 = 20.5, which rounds to 21.
     */
    public static int decodeTemperature(int data) {
        double tep = ((double) data - 300.0) / 10.0 - 4.5;
        return (int) Math.round(tep);
    }

    public static int calcHumidity(int humidity, int temperature) {
        double tep = (double) temperature;
        double tep_d10 = (tep - 300) / 10.0;
        double hum_d10 = (double) humidity / 10.0;
        // Uses the scaled temperature t and t - 4.5, the same correction as decodeTemperature. For
        // raw temperature 550 (t = 25), the factor is exp(14993.23 / 268.12 / 263.62), about
        // 1.236, so raw humidity 400 becomes 40 * 1.236, about 49.
        double r_s = Math.exp(14993.23 / (tep_d10 + 243.12) / (tep_d10 - 4.5 + 243.12));
        double rs = hum_d10 * r_s;

        int result = (int) Math.round(rs);
        // A rounded result outside 0 to 100 is clamped to the nearer bound.
        if (result > 100) {
            return 100;
        } else if (result < 0) {
            return 0;
        } else return result;
    }

    public static String getTemperatureText(Context context, String data) {
        int temperature = 0;
        // A null or non-numeric string throws NumberFormatException, which is logged and leaves
        // temperature at 0, so the text reads 0 plus the unit.
        try {
            temperature = decodeTemperature(Integer.valueOf(data));
        } catch (NumberFormatException e) {
            Logger.error(TAG, "err" + e.getMessage());
        }
        return temperature + context.getString(R.string.temperature_unit);
    }

    public static String getHumidityText(String humidity, String temperature) {
        int humidity_value = 0;
        try {
            // If either string fails to parse, the result stays "0".
            humidity_value = calcHumidity(Integer.valueOf(humidity), Integer.valueOf(temperature));
        } catch (NumberFormatException e) {
            Logger.error(TAG, "err" + e.getMessage());
        }
        return String.valueOf(humidity_value);
    }

    public static String getPm25Level(Context context, String value) {
        if (value.equals("30w001")) {
            return context.getString(R.string.pm_25_great);
        } else if (value.equals("30w002")) {
            return context.getString(R.string.pm_25_good);
        } else if (value.equals("30w003")) {
            return context.getString(R.string.pm_25_medium);
        } else if (value.equals("30w004")) {
            return context.getString(R.string.pm_25_poor);
        } else {
            return "N/A";
        }
    }

    /**
     * Same mapping as getPm25Level.
     */
    public static String getPm25Description(Context context, String value) {
        if (value.equals("30w001")) {
            return context.getString(R.string.pm_25_great);
        } else if (value.equals("30w002")) {
            return context.getString(R.string.pm_25_good);
        } else if (value.equals("30w003")) {
            return context.getString(R.string.pm_25_medium);
        } else if (value.equals("30w004")) {
            return context.getString(R.string.pm_25_poor);
        } else {
            return "N/A";
        }
    }

}
