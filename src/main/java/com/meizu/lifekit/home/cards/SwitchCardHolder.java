/*
 * Holds the views of a switch-style card (icon, name, detail, value with unit, status, extra text
 * and a Switch) plus its HomeDeviceFragment.
 */
package com.meizu.lifekit.home.cards;

import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

public class SwitchCardHolder {

    final HomeDeviceFragment owner;
    ImageView icon;
    TextView nameText;
    TextView detailText;
    TextView valueText;
    TextView unitText;
    TextView statusText;
    TextView extraText;
    Switch switchView;

    public SwitchCardHolder(HomeDeviceFragment owner) {
        this.owner = owner;
    }

}
