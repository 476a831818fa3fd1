/*
 * Shows a water heater's name and temperature on a card. getViewHolder collects the card's views.
 * bindView stores the holder in a field and starts a WaterHeaterDataTask with the device looked up
 * by mac. That task later calls setActive and writes through the stored holder, so bindView must
 * run before setActive, which reads that field.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;

/**
 * WaterHeaterCard view
 */
public class WaterHeaterCard {
    private View view;
    Context context;
    /**
     * The last holder passed to bindView; WaterHeaterDataTask reads it through the owner.
     */
    WaterHeaterViewHolder holder;
    public WaterHeaterCard(Context context){
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.card_water_heater, null);
    }
    public WaterHeaterViewHolder getViewHolder(){
        WaterHeaterViewHolder holder = new WaterHeaterViewHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.img_icon_water_heater);
        holder.nameView = (TextView)view.findViewById(R.id.tv_water_heater_name);
        holder.temperatureView = (TextView)view.findViewById(R.id.tv_temperture);
        holder.descView = (TextView)view.findViewById(R.id.tv_current_temp_des);
        holder.unitView = (TextView)view.findViewById(R.id.tv_temperture_unit);
        holder.arrowView = (ImageView)view.findViewById(R.id.img_access_icon);
        return holder;
    }

    public void bindView(String mac, uSDKDeviceManager mgr, Handler handler, WaterHeaterViewHolder holder){
        this.holder = holder;
        uSDKDevice uSDK = mgr.getDeviceByMac(mac);
        // A null device from the manager is accepted; the task then relies on stored data and
        // shows the card dimmed.
        WaterHeaterDataTask task = new WaterHeaterDataTask(WaterHeaterCard.this, mac, uSDK);
        task.execute();
    }

    /**
     * Full opacity when active, 0.4 otherwise, applied to all six views of the holder.
     */
    public void setActive(boolean isActive){
        if(isActive){
            holder.icon.setAlpha(1f);
            holder.nameView.setAlpha(1f);
            holder.temperatureView.setAlpha(1f);
            holder.unitView.setAlpha(1f);
            holder.descView.setAlpha(1f);
            holder.arrowView.setAlpha(1f);
        }else{
            holder.icon.setAlpha(0.4f);
            holder.nameView.setAlpha(0.4f);
            holder.temperatureView.setAlpha(0.4f);
            holder.unitView.setAlpha(0.4f);
            holder.descView.setAlpha(0.4f);
            holder.arrowView.setAlpha(0.4f);
        }
    }

    public View getView(){
        return this.view;
    }
}
