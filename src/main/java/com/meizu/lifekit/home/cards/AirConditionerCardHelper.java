/*
 * Builds the cabinet air conditioner card. The constructor inflates the card layout once and loads
 * the digit font, and createViewHolder pulls the icon, name, temperature, status and power switch
 * out of that single view. bindDevice then links a holder to the uSDK device for a MAC: it
 * attaches a UhomeSwitchListener to the power switch and starts an AirConditionerLoader, passing
 * both this helper, the holder and the device. applyEnabledAlpha dims or restores the card's
 * views.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

/**
 * 空调卡片
 */
public class AirConditionerCardHelper implements View.OnClickListener {

    /**
     * Loaded from the app's assets once per helper and applied to the temperature text.
     */
    private final Typeface digitFont;
    Context context;
    /**
     * Package-visible; starts false on construction.
     */
    boolean powerOn;
    /**
     * Inflated without a parent; every holder returned by createViewHolder refers to views inside
     * this one card.
     */
    private View cardView;

    public AirConditionerCardHelper(Context context) {
        this.context = context;
        powerOn = false;
        digitFont = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
        cardView = LayoutInflater.from(context).inflate(R.layout.card_cabinet_air_conditioner, null);
    }

    public View getView() {
        return cardView;
    }

    /**
     * When enabled, the icon, switch and temperature are fully opaque, with the name and status at
     * 0.8; when disabled, all five views are set to 0.5.
     */
    final void applyEnabledAlpha(AirConditionerViewHolder holder, boolean enabled) {
        if (enabled) {
            holder.iconView.setAlpha(1F);
            holder.nameView.setAlpha(0.8F);
            holder.powerSwitch.setAlpha(1F);
            holder.temperatureView.setAlpha(1F);
            holder.statusView.setAlpha(0.8F);
        } else {
            holder.iconView.setAlpha(0.5F);
            holder.nameView.setAlpha(0.5F);
            holder.powerSwitch.setAlpha(0.5F);
            holder.temperatureView.setAlpha(0.5F);
            holder.statusView.setAlpha(0.5F);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Calling this twice gives two holders that refer to the same views, since both come from the
     * one cardView.
     */
    public AirConditionerViewHolder getViewHolder() {
        AirConditionerViewHolder holder = new AirConditionerViewHolder();
        holder.iconView = (ImageView) cardView.findViewById(R.id.iv_air_conditioner_icon);
        holder.nameView = (TextView) cardView.findViewById(R.id.tv_air_conditioner_name);
        holder.temperatureView = (TextView) cardView.findViewById(R.id.tv_air_conditioner_temperature);
        holder.temperatureView.setTypeface(digitFont);
        holder.statusView = (TextView) cardView.findViewById(R.id.tv_air_conditioner_temperature_title);
        holder.powerSwitch = (Switch) cardView.findViewById(R.id.sw_power);
        return holder;
    }

    public void bindView(String mac, uSDKDeviceManager deviceManager, Handler handler, AirConditionerViewHolder holder) {
        // The device is looked up once, so the switch listener and the loader share the same
        // uSDKDevice instance.
        uSDKDevice uSDKdevice = deviceManager.getDeviceByMac(mac);
        holder.powerSwitch.setOnCheckedChangeListener(new UhomeSwitchListener(this, holder, handler, uSDKdevice));

        new AirConditionerLoader(this, holder, mac, uSDKdevice).execute();
    }

}
