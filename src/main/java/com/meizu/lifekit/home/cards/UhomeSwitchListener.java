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
    private PlayPlaybackTask itemHolder;
    final VideoLoaderThread outer;

    public UhomeSwitchListener(VideoLoaderThread helper, PlayPlaybackTask item, Handler handler, uSDKDevice device) {
        outer =helper;
        this.handler = handler;
        this.device=device;
        this.itemHolder = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
        if (!outer.isRefreshing){
            if(status){
                AttributeOperationRunnable attributeOperationRunnable=new AttributeOperationRunnable(this);
                if(device!=null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY){
                    handler.post(attributeOperationRunnable);
                    outer.updateItemState(itemHolder, true);
                }else{
                    itemHolder.switchView.setChecked(false);
                    Toast.makeText(outer.context, R.string.operate_failed,Toast.LENGTH_SHORT).show();
                }
            }else{
                StopPlaybackTask stopPlaybackTask=new StopPlaybackTask(this);
                if(device!=null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY){
                    handler.post(stopPlaybackTask);
                    outer.updateItemState(itemHolder, false);
                }else{
                    itemHolder.switchView.setChecked(true);
                    Toast.makeText(outer.context, R.string.operate_failed,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
