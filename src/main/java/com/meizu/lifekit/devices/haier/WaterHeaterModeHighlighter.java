/*
 * Marks the selected entry in the smart mode list. Every item is first reset to the plain text
 * color with its selection icon hidden. The item whose text equals modeText then gets the
 * highlight color and a visible icon.
 */
package com.meizu.lifekit.devices.haier;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

class WaterHeaterModeHighlighter implements Runnable {
    final WaterHeaterActivity activity;

    WaterHeaterModeHighlighter(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads modeCount children by index, so that many child views must be laid out; getChildAt
        // returns null for a missing position.
        for (int i = 0; i < WaterHeaterActivity.modeCount; i++) {
            TextView modeItem = (TextView) activity.smartModeList.getChildAt(i).findViewById(R.id.tv_fridge_smart_mode_item);
            ImageView selectedIcon = (ImageView) activity.smartModeList.getChildAt(i).findViewById(R.id.img_view_encrypt_selected);
            modeItem.setTextColor(Color.parseColor("#FFFFFF"));
            selectedIcon.setVisibility(View.GONE);
            // Matching is by text, so any item whose label equals modeText is highlighted.
            if (modeItem.getText().toString().equals(activity.modeText.getText().toString())) {
                modeItem.setTextColor(Color.parseColor("#339AF1"));
                selectedIcon.setVisibility(View.VISIBLE);
            }

        }
    }
}
