/*
 * Owns one inflated air cube card and wires it up. createViewHolder finds the card's widgets.
 * bindCard then looks up the uSDKDevice by MAC, attaches an AirCubeSwitchListener to the power
 * switch, and starts an AirCubeLoader to fill the card. The updating flag is shared by both: the
 * loader sets it while restoring the switch, so the listener sends no command. setCardAlpha
 * applies one of two opacity sets to every view, one for on and one for off.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

public class AirCubeCard implements View.OnClickListener {

    public AirCubeCard(Context context) {
        super();
        this.context = context;
        this.updating=false;
        this.view = LayoutInflater.from(context).inflate(R.layout.card_aircube_common, null);
    }

    Context context;
    /**
     * True only while AirCubeLoader restores the switch, and AirCubeSwitchListener ignores check
     * changes while it is set. It starts as false.
     */
    boolean updating;
    private View view;

    /**
     * Enabled gives the icon, switch and values full opacity and the name and titles 0.8, while
     * disabled dims all seven views to 0.5.
     */
    final void setCardAlpha(AirCubeViewHolder viewHolder, boolean enabled) {
        if (enabled) {
            viewHolder.iconView.setAlpha(1.0f);
            viewHolder.nameView.setAlpha(0.8f);
            viewHolder.powerSwitch.setAlpha(1.0f);
            viewHolder.qualityValueView.setAlpha(1.0f);
            viewHolder.qualityTitleView.setAlpha(0.8f);
            viewHolder.pm25ValueView.setAlpha(1.0f);
            viewHolder.pm25TitleView.setAlpha(0.8f);
        } else {
            viewHolder.iconView.setAlpha(0.5f);
            viewHolder.nameView.setAlpha(0.5f);
            viewHolder.powerSwitch.setAlpha(0.5f);
            viewHolder.qualityValueView.setAlpha(0.5f);
            viewHolder.qualityTitleView.setAlpha(0.5f);
            viewHolder.pm25ValueView.setAlpha(0.5f);
            viewHolder.pm25TitleView.setAlpha(0.5f);
        }
    }

    /**
     * Must be called before bindCard, which needs the holder's switchArea and powerSwitch.
     */
    public AirCubeViewHolder getViewHolder() {
        AirCubeViewHolder viewHolder = new AirCubeViewHolder();
        viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_air_cube_icon);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_air_cube_name);
        viewHolder.qualityValueView = (TextView) view.findViewById(R.id.tv_air_quality_index);
        viewHolder.qualityTitleView = (TextView) view.findViewById(R.id.tv_air_quality_title);
        viewHolder.pm25ValueView = (TextView) view.findViewById(R.id.tv_pm25);
        viewHolder.pm25TitleView = (TextView) view.findViewById(R.id.tv_pm25_title);
        viewHolder.powerSwitch = (Switch) view.findViewById(R.id.switch_air_cube);
        viewHolder.switchArea = (LinearLayout) view.findViewById(R.id.air_cube_switch_area);
        return viewHolder;
    }

    public void bindView(String mac, uSDKDeviceManager deviceManager, Handler mUhomeHandler, AirCubeViewHolder viewHolder) {
        // The listener and loader both treat a null device as not ready.
        uSDKDevice device = deviceManager.getDeviceByMac(mac);
        viewHolder.switchArea.setOnClickListener(this);
        // A new listener is created for each bind, capturing this device and handler.
        viewHolder.powerSwitch.setOnCheckedChangeListener(new AirCubeSwitchListener(this, viewHolder, device, mUhomeHandler));

        // Started after the listener is attached, so the loader's setChecked calls reach the
        // listener, which is held off by updating.
        AirCubeLoader httpRequestTask = new AirCubeLoader(this, viewHolder, mac, device);
        httpRequestTask.execute();
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
    }
}
