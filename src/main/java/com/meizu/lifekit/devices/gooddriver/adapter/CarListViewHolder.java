/*
 * Caches the five text views of a car row for CarListAdapter; unlike the other holders, this class
 * and its constructor are public.
 */
package com.meizu.lifekit.devices.gooddriver.adapter;

import android.widget.TextView;

public class CarListViewHolder {
    TextView vehicle;
    TextView displacement;
    TextView noticeDate;
    TextView weight;
    TextView gearBox;

    final CarListAdapter adapter;

    public CarListViewHolder(CarListAdapter adapter){
        this.adapter=adapter;
    }
}
