/*
 * Plain holder for one oven card's views, filled by OvenCard.getViewHolder and updated by
 * OvenLoadTask and setHolderAlpha.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class OvenViewHolder {
    final OvenCard owner;
    ImageView icon;
    TextView nameView;
    TextView timeView;
    TextView timeTitleView;
    ImageView arrowView;

    public OvenViewHolder(OvenCard owner) {
        this.owner = owner;
    }
}
