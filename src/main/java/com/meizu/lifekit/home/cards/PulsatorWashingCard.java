/*
 * Home-screen card for a washing machine, built like the oven card: one inflated layout, a holder
 * of its five views, and a bindView that fetches the device by MAC and runs a
 * PulsatorWashingLoadTask to fill the holder. The card also carries a pause flag that the task
 * reloads from private SharedPreferences each time it shows data, so the stored value, not the
 * constructor's false, decides whether a paused wash shows its remaining time.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;

/**
 * Uhome xqb
 */
public class PulsatorWashingCard {
    Context context;
    /**
     * Copy of the stored pause flag, overwritten by the load task right before it is read.
     */
    boolean paused;
    SharedPreferences prefs;
    private View view;

    public PulsatorWashingCard(Context context) {
        this.paused = false;
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.card_pulsator_washing , null);
        // Private preferences file holding the key "is_pulsator_washing_pause".
        this.prefs = context.getSharedPreferences("pulsator_washing_pause_status", Context.MODE_PRIVATE);
    }

    public PulsatorWashingViewHolder getViewHolder(){

        PulsatorWashingViewHolder holder = new PulsatorWashingViewHolder(this);
        holder.icon = (ImageView) this.view.findViewById(R.id.iv_pulsator_washing_icon);
        holder.nameView = (TextView) this.view.findViewById(R.id.tv_pulsator_washing_name);
        holder.timeView = (TextView) this.view.findViewById(R.id.pulsator_washing_time);
        holder.timeTitleView = (TextView) this.view.findViewById(R.id.tv_pulsator_washing_time_title);
        holder.arrowView = (ImageView) this.view.findViewById(R.id.card_pulsator_washing_right_arrow_head);

        return holder;
    }

    /**
     * Enabled views are fully opaque and disabled ones drawn at 0.4.
     */
    public void setHolderAlpha(PulsatorWashingViewHolder holder, boolean enabled) {
        if (enabled) {
            holder.icon.setAlpha(1.0F);
            holder.nameView.setAlpha(1.0F);
            holder.timeView.setAlpha(1.0F);
            holder.timeTitleView.setAlpha(1.0F);
            holder.arrowView.setAlpha(1.0F);
        } else {
            holder.icon.setAlpha(0.4F);
            holder.nameView.setAlpha(0.4F);
            holder.timeView.setAlpha(0.4F);
            holder.timeTitleView.setAlpha(0.4F);
            holder.arrowView.setAlpha(0.4F);
        }
    }

    /**
     * Every bind starts a new task, so each call rereads the database and the live device state.
     */
    public void bindView(String mac, uSDKDeviceManager manager, Handler handler , PulsatorWashingViewHolder holder){

        uSDKDevice device = manager.getDeviceByMac(mac);
        PulsatorWashingLoadTask task = new PulsatorWashingLoadTask(this, holder, mac, device);
        task.execute(new Void[0]);
    }

    public View getView(){
        return this.view;
    }
}
