/*
 * Reads, off the UI thread, the Device row and the first stored Air1Info for a MAC. On the UI
 * thread it then fills the card's name, air-quality label, temperature and humidity, and sets
 * opacity from the card's selected flag.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;
import com.meizu.lifekit.utils.broadlink.Air1Helper;

import java.util.List;

import org.litepal.crud.DataSupport;

class Air1LoadTask extends AsyncTask<Void, Void, Air1Info> {
    final Air1Card card;
    private CardViewHolder holder;
    private String mac;
    private Device device;

    public Air1LoadTask(final Air1Card card2, CardViewHolder holder, String mac) {
        this.card = card2;
        this.holder = holder;
        this.mac = mac;
    }

    @Override
    protected Air1Info doInBackground(Void... params) {
        // Kept in a field so onPostExecute can prefer its nickname over the Air1Info name.
        device = DeviceUtil.queryDevice(mac);
        // Only the first of any matching rows is shown.
        List<Air1Info> air1 = DataSupport.where("devicemac=?", mac).find(Air1Info.class);
        if (!air1.isEmpty()) {
            return air1.get(0);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Air1Info air1Info) {
        // Texts are set only when the context is still reachable and a stored reading exists;
        // otherwise the earlier values stay.
        if (card.contextRef.get() != null && air1Info != null) {
            holder.nameView.setText(device!=null?device.getNickname():air1Info.getName());
            holder.detailView.setText(Air1Helper.getAirLabel(card.context, air1Info.getAirQuality()));
            holder.valueView.setText(String.valueOf(air1Info.getTemperature()));
            holder.extraView.setText(String.valueOf(air1Info.getHumidity()));
            // The unit views are made visible only once real values are shown.
            holder.footerView.setVisibility(View.VISIBLE);
            holder.unitView.setVisibility(View.VISIBLE);
        }
        // Opacity is applied even when no reading was found: a selected card is bright, with 0.5
        // on the figures and units, and an unselected one is 0.3 throughout.
        if(card.selected) {
            holder.nameView.setAlpha(1.0f);
            holder.detailView.setAlpha(1.0f);
            holder.valueView.setAlpha(0.5f);
            holder.extraView.setAlpha(0.5f);
            holder.icon.setAlpha(1.0f);
            holder.labelView.setAlpha(1.0f);
            holder.unitView.setAlpha(0.5f);
            holder.footerView.setAlpha(0.5f);
        }else{
            holder.nameView.setAlpha(0.3f);
            holder.detailView.setAlpha(0.3f);
            holder.valueView.setAlpha(0.3f);
            holder.extraView.setAlpha(0.3f);
            holder.icon.setAlpha(0.3f);
            holder.labelView.setAlpha(0.3f);
            holder.unitView.setAlpha(0.3f);
            holder.footerView.setAlpha(0.3f);
        }
        super.onPostExecute(air1Info);
    }
}
