/*
 * Builds a card for a box device and fills it on the calling thread. The constructor inflates the
 * layout once, and getViewHolder finds the icon and name views. bindView sets the stored nickname
 * and dims the card unless this device is the current remote-control target. Take the holder from
 * getViewHolder before calling bindView.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DeviceItem;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * TmallBoxCard ui
 */
public class MagicBoxCard {
    private View view;

    public MagicBoxCard(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.card_magic_box, null);
    }

    public MagicBoxViewHolder getViewHolder(){
        MagicBoxViewHolder holder = new MagicBoxViewHolder();
        holder.iconView = (ImageView)view.findViewById(R.id.tmall_box_image);
        holder.nameView = (TextView)view.findViewById(R.id.tmall_box_device_name);
        return holder;
    }

    /**
     * Reads the local database synchronously; with no Device row for mac, the name text is left as
     * it was. The card is fully opaque only when mac equals the remote-control device's UUID,
     * otherwise 0.3.
     */
    public void bindView(String mac, MagicBoxViewHolder holder){
        List<Device> result = DataSupport.where("mac=?", mac).find(Device.class);
        if(result.size() != 0){
            Device d = result.get(0);
            holder.nameView.setText(d.getNickname());
        }

        DeviceItem remoteDevice = DevMgr.getAdvancedDevMgrInterface().getRemoteControlDevice();
        if(remoteDevice != null && remoteDevice.getDevInfo() != null && remoteDevice.getDevInfo().mDevUUID.equals(mac)){
            holder.nameView.setAlpha(1f);
            holder.iconView.setAlpha(1f);
        } else {
            holder.nameView.setAlpha(0.3f);
            holder.iconView.setAlpha(0.3f);
        }
    }

    public View getView(){
        return this.view;
    }

}
