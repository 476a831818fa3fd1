/*
 * Home-screen card for an oven. The layout is inflated once in the constructor, getViewHolder
 * collects its five views, and bindView looks the device up by MAC in the given device manager and
 * starts an OvenLoadTask that fills the holder off the UI thread. The task calls setHolderAlpha
 * back to draw the card fully opaque when the controller is ready and faded otherwise.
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
 * oven card
 */
public class OvenCard {

    Context context;
    private View view;

    public OvenCard(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.card_oven, null);
    }

    public View getView() {
        return view;
    }

    /**
     * Enabled views are fully opaque and disabled ones drawn at 0.4; both branches touch all five
     * views, so the holder must come from getViewHolder.
     */
    public void setHolderAlpha(OvenViewHolder holder, boolean enabled) {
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
     * A fresh task runs on every bind; a null device from the lookup leads the task to its
     * stored-data fallback.
     */
    public void bindView(String mac, uSDKDeviceManager manager, Handler handler, OvenViewHolder holder) {
        uSDKDevice device = manager.getDeviceByMac(mac);
        OvenLoadTask task = new OvenLoadTask(this, holder, mac, device);
        task.execute();
    }

    public OvenViewHolder getViewHolder() {
        OvenViewHolder holder = new OvenViewHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.iv_oven_icon);
        holder.nameView = (TextView) view.findViewById(R.id.tv_oven_name);
        holder.timeView = (TextView) view.findViewById(R.id.tv_time);
        holder.timeTitleView = (TextView) view.findViewById(R.id.tv_oven_time_title);
        holder.arrowView = (ImageView) view.findViewById(R.id.card_oven_right_arrow_head);
        return holder;
    }
}
