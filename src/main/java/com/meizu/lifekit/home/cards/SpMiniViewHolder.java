/*
 * Views of a mini plug card; switchArea gets the card as click listener.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

/**
 * SpMini view holder
 */
public class SpMiniViewHolder {
    ImageView iconView;
    TextView nameView;
    Switch switchView;
    LinearLayout switchArea;
}
