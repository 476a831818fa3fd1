/*
 * Turns each change of a mini plug's switch into a new SpMiniSwitchTask, passing the new checked
 * value as its parameter. Code that sets the switch itself removes this listener first.
 */
package com.meizu.lifekit.home.cards;

import android.widget.CompoundButton;

class SpMiniCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SpMiniCard owner;
    final SpMiniViewHolder holder;
    final String mac;

    SpMiniCheckListener(SpMiniCard owner, SpMiniViewHolder holder, String mac){
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        new SpMiniSwitchTask(owner, holder, mac).execute(isChecked);
    }
}
