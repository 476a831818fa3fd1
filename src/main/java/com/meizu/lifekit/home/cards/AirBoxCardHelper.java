/*
 * Builds one air-box card. The constructor inflates the card layout once, and getViewHolder
 * collects that layout's child views into an AirBoxViewHolder. bindView looks the device up by MAC
 * and starts an AirBoxDataTask, which fills the holder's views off the UI thread. Every holder
 * this helper hands out points into the same inflated view, so a holder must come from the helper
 * whose view is on screen.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;

public class AirBoxCardHelper {
    private static final String TAG = AirBoxCardHelper.class.getSimpleName();

    /**
     * Package-visible so AirBoxDataTask can read string resources through it.
     */
    Context context;

    private View view;

    public AirBoxCardHelper(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's layout parameters take effect only once a
        // caller adds the view to a container.
        view = LayoutInflater.from(context).inflate(R.layout.card_airbox, null);
    }

    public AirBoxViewHolder getViewHolder() {
        AirBoxViewHolder holder = new AirBoxViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_airbox_name);
        holder.qualityTitleText = (TextView) view.findViewById(R.id.tv_air_quality_title);
        holder.qualityIndexText = (TextView) view.findViewById(R.id.tv_air_quality_index);
        holder.humidityText = (TextView) view.findViewById(R.id.tv_humidity);
        holder.pmValueText = (TextView) view.findViewById(R.id.tv_pm_value);
        holder.humidityUnitText = (TextView) view.findViewById(R.id.tv_humidity_unit);
        holder.pmValueAltText = (TextView) view.findViewById(R.id.tv_pm_value);
        return holder;
    }

    public View getView() {
        return view;
    }

    public void bindView(String mac, uSDKDeviceManager deviceManager, AirBoxViewHolder holder) {
        // The task accepts a null device and then reads only stored data.
        uSDKDevice device = deviceManager.getDeviceByMac(mac);
        new AirBoxDataTask(this, holder, device, mac).execute();
    }
}
