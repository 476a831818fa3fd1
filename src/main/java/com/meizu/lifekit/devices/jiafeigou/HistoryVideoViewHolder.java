/*
 * Caches the time label of one history video row so the adapter can reuse it when the row view is
 * recycled.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.widget.TextView;

public class HistoryVideoViewHolder {

    final HistoryVideoAdapter adapter;

    TextView timeView;

    public HistoryVideoViewHolder(HistoryVideoAdapter adapter) {
        this.adapter = adapter;
    }

}
