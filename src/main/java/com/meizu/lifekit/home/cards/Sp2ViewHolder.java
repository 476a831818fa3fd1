/*
 * Views of a plug card that Sp2DataTask and Sp2SwitchTask write to; the switch task zeroes
 * valueView and progressView when the plug goes off.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.BarProgressView;
import com.meizu.lifekit.utils.widget.Switch;

/**
 * Sp2 view holder
 */
public class Sp2ViewHolder {
    ImageView icon;
    TextView nameView;
    TextView valueView;
    TextView detailView;
    Switch switchView;
    BarProgressView progressView;
    LinearLayout areaView;
}
