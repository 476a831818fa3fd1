/*
 * Holds the icon and name views that MagicBoxCard.bindView updates.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MagicBox View holder
 */
public class MagicBoxViewHolder {
    ImageView iconView;
    TextView nameView;
}
