/*
 * Caches the three views of a detection row for DetectItemAdapter; the adapter attaches it to the
 * row as its tag.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetectItemViewHolder {
    ImageView icon;
    TextView name;
    TextView result;

    final DetectItemAdapter adapter;

    DetectItemViewHolder(DetectItemAdapter adapter){
        this.adapter=adapter;
    }
}
