/*
 * Caches the icon, name, enter and selection-circle views of one added-remote row, so
 * AddedRemoteAdapter binds them without repeating findViewById. It is stored as the row's tag.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;

final class AddedRemoteViewHolder
{
    final AddedRemoteAdapter adapter;
    ImageView circleView;
    ImageView enterView;
    ImageView iconView;
    TextView nameView;

    public AddedRemoteViewHolder(AddedRemoteAdapter adapter, View view)
    {
        this.adapter = adapter;
        iconView = (ImageView)view.findViewById(R.id.iv_icon);
        nameView = (TextView)view.findViewById(R.id.tv_name);
        enterView = (ImageView)view.findViewById(R.id.iv_enter);
        circleView = (ImageView)view.findViewById(R.id.iv_circle);
    }
}
