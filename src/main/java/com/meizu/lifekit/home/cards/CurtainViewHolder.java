/*
 * Holds the curtain card's child views. CurtainCardHelper.bindViews creates it and fills every
 * view field.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class CurtainViewHolder {

    final CurtainCardHelper owner;
    ImageView icon;
    TextView nameText;
    TextView percentageText;
    TextView unitText;
    TextView openedTitleText;

    public CurtainViewHolder(CurtainCardHelper owner) {
        this.owner = owner;
    }
}
