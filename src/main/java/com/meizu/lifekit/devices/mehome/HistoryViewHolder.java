/*
 * Caches a history row's child views so a reused row skips findViewById. The holder is stored as
 * the row's tag.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder {
    final HistoryVideoAdapter adapter;
    ImageView thumbnailView;
    ImageView playView;
    TextView dateView;
    TextView timeView;

    public HistoryViewHolder(HistoryVideoAdapter videoAdapter) {
        this.adapter = videoAdapter;
    }
}
