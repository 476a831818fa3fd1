/*
 * Holds the views of one KonkeMiniProCard. It is built once in initViews and read by refreshViews.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class KonkeMiniProHolder {
    ImageView iconView;
    /**
     * The container around the switch, dimmed together with it.
     */
    LinearLayout switchArea;
    TextView nameView;
    Switch switchView;


}
