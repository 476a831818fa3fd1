/*
 * Views of a water heater card, found by getViewHolder and dimmed together by setActive; owner is
 * the card that created it.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * waterheater view holder
 */
public class WaterHeaterViewHolder {
    ImageView icon;
    TextView nameView;
    TextView temperatureView;
    TextView unitView;
    TextView descView;
    ImageView arrowView;
    final WaterHeaterCard owner;

    public WaterHeaterViewHolder(WaterHeaterCard owner){
        super();
        this.owner = owner;
    }
}
