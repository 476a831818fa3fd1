/*
 * Maps a boolean sex value to a localized label string.
 */
package com.meizu.lifekit.utils.profile;

import android.content.Context;

import com.meizu.lifekit.R;

/**
 * Utils for user profile labels.
 *
 */
public class ProfileUtils
{
    private static final String TAG = ProfileUtils.class.getSimpleName();

    public static String getSexLabel(Context context, boolean value)
    {
        // true gives the female label and false gives the male label.
        switch (value ? 1 : 0)
        {
            case 1:
                return context.getString(R.string.info_setting_item_sex_female);
            case 0:
            default:
                return context.getString(R.string.info_setting_item_sex_male);
        }
    }
}
