/*
 * Holds the driving card's six child views, filled by GoodDriverCardHelper.getViewHolder.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

public class GoodDriverViewHolder {
    ImageView icon;
    TextView nameText;
    TextView detectResultText;
    TextView errorCountText;
    TextView oilCostText;
    TextView oilWearText;
}
