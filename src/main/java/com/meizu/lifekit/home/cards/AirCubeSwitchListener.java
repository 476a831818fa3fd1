/*
 * Turns a user toggle of the air cube switch into a power command. When the device is ready, it
 * posts a power-on or power-off runnable to the handler and updates the card's alpha. Otherwise it
 * flips the switch back and shows a failure toast. Changes made while owner.updating is true are
 * ignored.
 */
package com.meizu.lifekit.home.cards;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;

class AirCubeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private AirCubeCard owner;
    /**
     * Package-visible because both power runnables read it when they run.
     */
    uSDKDevice device;
    private Handler handler;
    private AirCubeViewHolder viewHolder;

    public AirCubeSwitchListener(AirCubeCard owner, AirCubeViewHolder viewHolder, uSDKDevice device, Handler uhomeHandler) {
        super();
        this.owner = owner;
        this.device = device;
        this.handler = uhomeHandler;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton bt, boolean checked) {
        // Skips changes driven by the loader, so restoring state never sends a command.
        if (!owner.updating) {
            if (checked) {
                Runnable packageRunnable = new AirCubePowerOnRunnable(this);
                if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
                    // The command runs later on the handler's thread, and the alpha change is
                    // applied at once without waiting for it.
                    handler.post(packageRunnable);
                    owner.setCardAlpha(viewHolder, true);
                } else {
                    // A device that is not ready cannot be switched on, so the switch goes back to
                    // off.
                    viewHolder.powerSwitch.setChecked(false);
                    Toast.makeText(owner.context, R.string.operate_failed, Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Runnable packageRunnable = new AirCubePowerOffRunnable(this);
                if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
                    handler.post(packageRunnable);
                    owner.setCardAlpha(viewHolder, false);
                } else {
                    // A device that is not ready cannot be switched off, so the switch goes back
                    // to on.
                    viewHolder.powerSwitch.setChecked(true);
                    Toast.makeText(owner.context, R.string.operate_failed, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
    }
}
