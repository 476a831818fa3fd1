/*
 * Holds one Xlight card's widgets so the loader and the switch listener can update them without
 * finding them again.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class XlightViewHolder {
    ImageView iconView;
    TextView nameView;
    Switch switchView;
    LinearLayout container;
}
