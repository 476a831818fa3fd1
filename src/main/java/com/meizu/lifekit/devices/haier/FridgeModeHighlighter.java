/*
 * Repaints the smart-mode list. Each of the first smartModeCount rows is reset to a white label
 * with its check image hidden. Only the row whose text equals smartModeText is then colored blue
 * and shows its check.
 */
package com.meizu.lifekit.devices.haier;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

class FridgeModeHighlighter implements Runnable {
    final FridgeActivity fridgeActivity;
    FridgeModeHighlighter(FridgeActivity host) {
        fridgeActivity = host;
    }

    @Override
    public void run() {
        // getChildAt returns null for rows that do not exist, so this must run only after at least
        // smartModeCount rows have been created.
        for (int i = 0; i < FridgeActivity.smartModeCount; i++) {
            TextView view = ((TextView) fridgeActivity.smartModeList.getChildAt(i).findViewById(R.id.tv_fridge_smart_mode_item));
            ImageView selected = ((ImageView) fridgeActivity.smartModeList.getChildAt(i).findViewById(R.id.img_view_encrypt_selected));
            view.setTextColor(Color.parseColor("#FFFFFF"));
            selected.setVisibility(View.GONE);
            String name = view.getText().toString();
            String currentMode = fridgeActivity.smartModeText.getText().toString();
            if (name.equals(currentMode)) {
                view.setTextColor(Color.parseColor("#339AF1"));
                selected.setVisibility(View.VISIBLE);
            }
        }
    }
}
