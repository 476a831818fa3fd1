/*
 * Switch listener for an air-conditioner card. It acts only while the helper's powerOn flag is
 * false. Depending on the new state, it posts AttributeOperationRunnable or
 * AirConditionerCommandRunnable to the given Handler, but only when the uSDK device is ready.
 */
package com.meizu.lifekit.home.cards;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;

class UhomeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private Handler handler;
    uSDKDevice device;
    private AirConditionerViewHolder itemHolder;
    final AirConditionerCardHelper outer;

    public UhomeSwitchListener(AirConditionerCardHelper helper, AirConditionerViewHolder item, Handler handler, uSDKDevice device) {
        outer =helper;
        this.handler = handler;
        this.device=device;
        this.itemHolder = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        // While powerOn is true, toggles are ignored here.
        if (!outer.powerOn){
            if(status){
                AttributeOperationRunnable attributeOperationRunnable=new AttributeOperationRunnable(this);
                // Needs a non-null device whose status is STATUS_READY. Otherwise the switch is
                // set back to off and an operate_failed toast is shown.
                if(device!=null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY){
                    handler.post(attributeOperationRunnable);
                    // The card's opacity follows the new switch state at once, before the posted
                    // work runs.
                    outer.applyEnabledAlpha(itemHolder, true);
                }else{
                    itemHolder.powerSwitch.setChecked(false);
                    Toast.makeText(outer.context, R.string.operate_failed,Toast.LENGTH_SHORT).show();
                }
            }else{
                AirConditionerCommandRunnable stopPlaybackTask=new AirConditionerCommandRunnable(this);
                // The same readiness check applies when switching off; on failure the switch is
                // set back to on.
                if(device!=null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY){
                    handler.post(stopPlaybackTask);
                    outer.applyEnabledAlpha(itemHolder, false);
                }else{
                    itemHolder.powerSwitch.setChecked(true);
                    Toast.makeText(outer.context, R.string.operate_failed,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
