/*
 * Builds a fridge card. The constructor inflates the layout once and prepares DeviceHelper's
 * fridge mode and level name tables. getViewHolder collects the card's child views, and bindView
 * starts a FridgeDataTask for the device with the given MAC. setCardEnabled draws the card at full
 * opacity when the fridge is ready and at 0.4 otherwise; the task calls it once data has loaded.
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
import com.meizu.lifekit.utils.device.DeviceHelper;

public class FridgeCardHelper {

    /**
     * Package-visible so FridgeDataTask can build its controller and read string resources.
     */
    Context context;
    private View view;

    public FridgeCardHelper(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.card_fridge, null);
        // These tables must be filled before any FridgeDataTask runs, because the task reads them
        // to turn raw attribute values into names.
        DeviceHelper.initFridgeModeNames(this.context);
        DeviceHelper.initFridgeLevelNames(this.context);
    }

    public FridgeViewHolder getViewHolder() {
        // Each call builds a new holder over the same inflated view.
        FridgeViewHolder holder = new FridgeViewHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.iv_fridge_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_fridge_name);
        holder.refrigerationLevelText = (TextView) view.findViewById(R.id.tv_fridge_refrigation_level);
        holder.refrigerationModeText = (TextView) view.findViewById(R.id.tv_fridge_refrigration_mode);
        holder.freezingLevelText = (TextView) view.findViewById(R.id.tv_fridge_freezing_level);
        holder.freezingModeText = (TextView) view.findViewById(R.id.tv_fridge_freezing_mode);
        holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_card_fridge_right_arrow_head);
        holder.dividerLine = view.findViewById(R.id.card_fridge_dividing_line);
        return holder;
    }

    public View getView() {
        return view;
    }

    public void bindView(String mac, uSDKDeviceManager deviceManager, Handler handler, FridgeViewHolder holder) {
        uSDKDevice device = deviceManager.getDeviceByMac(mac);
        // The task copes with a device it cannot read live by showing stored data or "N/A".
        new FridgeDataTask(this, holder, mac, device).execute();
    }

    public void setCardEnabled(FridgeViewHolder holder, boolean isOnline) {
        if (isOnline) {
            holder.icon.setAlpha(1f);
            holder.nameText.setAlpha(1f);
            holder.refrigerationModeText.setAlpha(1f);
            holder.freezingLevelText.setAlpha(1f);
            holder.refrigerationLevelText.setAlpha(1f);
            holder.freezingModeText.setAlpha(1f);
            holder.arrowIcon.setAlpha(1f);
            holder.dividerLine.setAlpha(1f);
        } else {
            holder.arrowIcon.setAlpha(0.4f);
            holder.freezingModeText.setAlpha(0.4f);
            holder.freezingLevelText.setAlpha(0.4f);
            holder.nameText.setAlpha(0.4f);
            holder.icon.setAlpha(0.4f);
            holder.refrigerationLevelText.setAlpha(0.4f);
            holder.refrigerationModeText.setAlpha(0.4f);
            holder.dividerLine.setAlpha(0.4f);
        }
    }
}
