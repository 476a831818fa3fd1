/*
 * Holder of one washer card's five views, set by PulsatorWashingCard.getViewHolder and updated by
 * the load task and setHolderAlpha.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class PulsatorWashingViewHolder {

    final PulsatorWashingCard owner;
    ImageView icon;
    TextView nameView;
    TextView timeView;
    TextView timeTitleView;
    ImageView arrowView;

    public PulsatorWashingViewHolder(PulsatorWashingCard owner) {
        this.owner = owner;
    }
}
