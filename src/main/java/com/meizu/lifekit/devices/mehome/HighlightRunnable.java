/*
 * Marks the chosen impact level in the smart mode list. Every row is first reset to white text
 * with its check icon hidden, then the row whose text equals impactLevelText gets the highlight
 * color and a visible icon.
 */
package com.meizu.lifekit.devices.mehome;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

 class HighlightRunnable implements Runnable
{
    final MeHomeSettingActivity activity;
    
    HighlightRunnable(MeHomeSettingActivity activity)
    {
        this.activity = activity;
    }
    
    public void run()
    {
        // Assumes the list has at least impactLevelCount child views laid out, because getChildAt
        // returns null for a missing row.
        for (int i = 0; i < MeHomeSettingActivity.impactLevelCount; i++)
        {
            TextView textView = (TextView) activity.smartModeList.getChildAt(i).findViewById(R.id.tv_fridge_smart_mode_item);
            ImageView view = (ImageView) activity.smartModeList.getChildAt(i).findViewById(R.id.img_view_encrypt_selected);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            view.setVisibility(View.GONE);
            if (textView.getText().toString().equals(activity.impactLevelText.getText().toString()))
            {
                textView.setTextColor(Color.parseColor("#339AF1"));
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
