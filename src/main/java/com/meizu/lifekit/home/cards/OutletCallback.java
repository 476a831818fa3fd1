/*
 * Receives outlet status events for a HuntKeyOutletCard and updates its views and its busy and
 * bound flags.
 */
package com.meizu.lifekit.home.cards;

import com.google.gson.Gson;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.OutletStatusCallback;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;

class OutletCallback implements OutletStatusCallback{
    final HuntKeyOutletCard owner;

    OutletCallback(HuntKeyOutletCard owner) {
        this.owner=owner;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Only error code 3082 is handled. It dims the card, turns the switch off and marks the
        // outlet unbound; all other codes are ignored.
        if (code == 3082) {
            owner.holder.name.setAlpha(0.5F);
            owner.holder.icon.setAlpha(0.5F);
            owner.holder.switchView.setAlpha(0.5F);
            if (owner.holder.switchView.isChecked()) {
                owner.holder.switchView.setChecked(false);
            }
            owner.bound = false;
        }
    }

    @Override
    public void onData(String result) {
        OutletData data = new Gson().fromJson(result, OutletData.class);
        // updateViews runs before bound is set to true, so this refresh still uses the previous
        // bound value.
        owner.updateViews(data, owner.holder);
        owner.bound = true;
    }

    @Override
    public void onUpdate(String attr, String value) {
        // Any attribute update ends the pending command.
        owner.busy = false;
    }

    @Override
    public void onPowerChanged(boolean isPowerOn) {
        owner.busy = false;
        // These setChecked calls do not send commands, because OutletSwitchListener acts only on
        // pressed switches.
        if (owner.holder.switchView.isChecked() != isPowerOn) {
            owner.holder.switchView.setChecked(isPowerOn);
        }
        if (isPowerOn) {
            owner.holder.name.setAlpha(1.0F);
            owner.holder.icon.setAlpha(1.0F);
            owner.holder.switchView.setAlpha(1.0F);
        } else {
            owner.holder.name.setAlpha(0.5F);
            owner.holder.icon.setAlpha(0.5F);
            owner.holder.switchView.setAlpha(0.5F);
            owner.holder.switchView.setChecked(false);
        }
    }
}
