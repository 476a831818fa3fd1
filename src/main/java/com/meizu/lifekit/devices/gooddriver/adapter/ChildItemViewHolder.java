/*
 * Caches the series and vehicle-number views of a series row for SeriesListAdapter.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.widget.TextView;

class ChildItemViewHolder {
    TextView series;
    TextView vehicleNum;

    final SeriesListAdapter adapter;

    ChildItemViewHolder(SeriesListAdapter adapter){
        this.adapter=adapter;
    }
}
