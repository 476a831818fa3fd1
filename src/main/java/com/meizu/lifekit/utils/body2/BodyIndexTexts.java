/*
 * Turns numeric body-index states into display strings. Each method switches on the state code and
 * loads the matching localized string from the given Context. Any code it does not know, including
 * 0 and negatives, falls back to the fixed placeholder "- -".
 */
package com.meizu.lifekit.utils.body2;

import android.content.Context;

import com.meizu.lifekit.R;

/**
 * 获取相应的水分，脂肪的状态
 */
public class BodyIndexTexts {

    /**
     * Accepts states 1 to 3 (low, standard, high); any other value, such as 4, returns "- -".
     */
    public static String getMoistureText(Context context, int state){
        String text;
        switch (state){
            case 1:
                text = context.getString(R.string.moisture_low);
                break;
            case 2:
                text = context.getString(R.string.moisture_standard);
                break;
            case 3:
                text = context.getString(R.string.moisture_high);
                break;
            default:
                text = "- -";
                break;
        }
        return text;
    }

    /**
     * Fat uses a five-level scale from 1 to 5; only values outside it, such as 6, fall back to the
     * placeholder.
     */
    public static String getFatText(Context context, int state){
        String text;
        switch (state) {
            case 1:
                text = context.getString(R.string.fat_lean);
                break;
            case 2:
                text = context.getString(R.string.fat_standard);
                break;
            case 3:
                text = context.getString(R.string.fat_thurman);
                break;
            case 4:
                text = context.getString(R.string.fat_obesity);
                break;
            case 5:
                text = context.getString(R.string.fat_extreme);
                break;
            default:
                text = "- -";
                break;
        }
        return text;
    }
}
