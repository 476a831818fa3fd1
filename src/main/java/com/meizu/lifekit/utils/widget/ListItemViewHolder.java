/*
 * Caches one row's name, check-mark and divider views, kept as the row view's tag so recycled rows
 * skip findViewById.
 */
package com.meizu.lifekit.utils.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ListItemViewHolder {

    final ListPickerAdapter adapter;
    TextView nameView;
    ImageView checkView;
    View dividerView;

    ListItemViewHolder(ListPickerAdapter adapter) {
        this.adapter = adapter;
    }
}
