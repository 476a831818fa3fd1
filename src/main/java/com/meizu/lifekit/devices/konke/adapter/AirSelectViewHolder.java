/*
 * Holds the name text and check icon of one air-selection row. They are found once when the row is
 * inflated and reused through the view tag when the row is recycled.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

final class AirSelectViewHolder
{
    final AirSelectAdapter adapter;
    TextView nameView;
    ImageView selectedIcon;

    public AirSelectViewHolder(AirSelectAdapter adapter, View view)
    {
        this.adapter = adapter;
        nameView = (TextView)view.findViewById(R.id.tv_item_name);
        selectedIcon = (ImageView)view.findViewById(R.id.iv_item_selected);
    }
}
