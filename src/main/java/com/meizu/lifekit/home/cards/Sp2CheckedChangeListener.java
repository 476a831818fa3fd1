/*
 * Starts a new Sp2SwitchTask for the captured card, holder and MAC whenever the switch's checked
 * state changes; the new state itself is not passed on.
 */
package com.meizu.lifekit.home.cards;

import android.widget.CompoundButton;

class Sp2CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Sp2Card owner;
    final Sp2ViewHolder holder;
    final String mac;

    Sp2CheckedChangeListener(Sp2Card ownerVal, Sp2ViewHolder holderVal, String macVal) {
        owner = ownerVal;
        holder = holderVal;
        mac = macVal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
        new Sp2SwitchTask(owner, holder, mac).execute(new Void[0]);
    }
}
