/*
 * Caches a popup row's text and divider views so recycled rows skip findViewById.
 */
package com.meizu.lifekit.base;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    TextView textView;
    View dividerView;
    final SettingItemAdapter adapter;

    ViewHolder(SettingItemAdapter adapter) {
        this.adapter = adapter;
    }
}
