/*
 * Turns a user toggle of the card's power switch into a device command. When the device exists and
 * reports STATUS_READY, it posts a power-on or power-off Runnable to the given Handler and updates
 * the card's opacity. Otherwise it puts the switch back and shows an operate_failed toast.
 */
package com.meizu.lifekit.home.cards;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;

class AirCubeSwitchListener2 implements CompoundButton.OnCheckedChangeListener{

    uSDKDevice device;
    private Handler handler;
    final AirCubeCard2 card;
    private AirCubeViewHolder2 holder;

    public AirCubeSwitchListener2(final AirCubeCard2 card, AirCubeViewHolder2 holder, uSDKDevice device, Handler handler) {
        this.card = card;
        this.device = device;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set by AirCubeLoadTask while it restores the stored state, so that restoration sends no
        // command.
        if(card.suppressListener){
            return;
        }
        if(isChecked) {
            // The task reads device through this listener when the Handler runs it, on the
            // Handler's thread.
            AirCubePowerOnTask on = new AirCubePowerOnTask(AirCubeSwitchListener2.this);
            if(device == null || device.getStatus() != uSDKDeviceStatusConst.STATUS_READY){
                // Reverting the switch undoes the user's change, since no command was sent.
                holder.powerSwitch.setChecked(false);
                Toast.makeText(card.context,R.string.operate_failed,Toast.LENGTH_SHORT).show();
            }else {
                handler.post(on);
                card.setCardAlpha(holder,true);
            }
        }else{
            AirCubePowerOffTask off = new AirCubePowerOffTask(AirCubeSwitchListener2.this);
            if(device == null || device.getStatus() != uSDKDeviceStatusConst.STATUS_READY){
                holder.powerSwitch.setChecked(true);
                Toast.makeText(card.context,R.string.operate_failed,Toast.LENGTH_SHORT).show();
            }else {
                handler.post(off);
                // Dims the card at once, without waiting for the device to confirm the command.
                card.setCardAlpha(holder, false);
            }
        }
    }

}
