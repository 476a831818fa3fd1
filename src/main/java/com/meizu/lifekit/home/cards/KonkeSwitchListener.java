/*
 * Turns user toggles on a KonkeMiniProCard switch into power commands through the card's wrapper.
 */
package com.meizu.lifekit.home.cards;

import android.text.TextUtils;
import android.widget.CompoundButton;

class KonkeSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final KonkeMiniProCard owner;

    KonkeSwitchListener(KonkeMiniProCard card) {
       owner=card;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // An empty or null MAC is treated as impossible and throws AssertionError.
        if (!TextUtils.isEmpty(owner.mac)) {
            // A toggle that matches the current power state sends nothing; this covers the
            // setChecked call in refreshViews.
            if (checked != owner.konke.isPowerOn()) {
                // While a command is pending, the toggle is dropped. The switch then stays where
                // the user moved it until the next refreshViews.
                if (!owner.busy) {
                    owner.busy = true;
                    owner.presenter.setPower(checked);
                }
            }
        } else {
            throw new AssertionError();
        }
    }
}
