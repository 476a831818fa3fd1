/*
 * Redraws the sex choice list so the row whose text equals sexTextView's text is blue with its
 * check mark shown, and every other row is white with the mark hidden.
 */
package com.meizu.lifekit.user;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

class SelectedItemUpdater implements Runnable {
    final InfoSettingActivity activity;

    SelectedItemUpdater(InfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getChildAt counts laid-out rows only, so all sexCount rows must be present as children
        // when this runs.
        for (int i = 0; i < InfoSettingActivity.sexCount; i++) {
            TextView itemText = (TextView) activity.sexListView.getChildAt(i).findViewById(R.id.tv_fridge_smart_mode_item);//对应的item文字

            ImageView selectedImg = (ImageView) activity.sexListView.getChildAt(i).findViewById(R.id.img_view_encrypt_selected);//打勾

            // Reset before the match test, so a row chosen earlier loses its highlight.
            itemText.setTextColor(Color.parseColor("#FFFFFF"));
            selectedImg.setVisibility(View.GONE);

            if (itemText.getText().toString().equals(activity.sexTextView.getText().toString())) {
                itemText.setTextColor(Color.parseColor("#339AF1"));
                selectedImg.setVisibility(View.VISIBLE);
            }
        }
    }
}
