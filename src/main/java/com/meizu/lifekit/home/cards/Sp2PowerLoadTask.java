/*
 * Loads the stored current-power record for a plug's MAC in the background and shows it on the UI
 * thread. A reading is shown only when the card's context is still reachable, a record exists and
 * the phone is on Wi-Fi or mobile data; otherwise the value shows the none placeholder, the bar
 * empties and the unit hides.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.utils.common.NetworkUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

class Sp2PowerLoadTask extends AsyncTask<Void, Void, Sp2CurrentPower> {
    final Sp2Card owner;
    private Sp2ViewHolder holder;
    private String mac;

    public Sp2PowerLoadTask(Sp2Card owner, Sp2ViewHolder holder, String mac) {
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
    }

    protected Sp2CurrentPower loadPower(Void... params) {
        List all = DataSupport.where("devicemac=?", mac).find(Sp2CurrentPower.class);
        Sp2CurrentPower power = null;
        // The first row matching devicemac is used; no row gives null, which showPower treats as
        // no data.
        if (!all.isEmpty()) {
            power = (Sp2CurrentPower)all.get(0);
        }
        return power;
    }

    protected void showPower(Sp2CurrentPower power) {
        super.onPostExecute(power);
        if ((owner.contextRef.get() != null) && (power != null) && ((NetworkUtil.isWifi(owner.context)) || (NetworkUtil.isMobile(owner.context)))) {
            holder.detailView.setVisibility(View.VISIBLE);
            if (owner.on) {
                // The bar treats 500 as full scale: a reading of 250 shows "250" and fills it to
                // 50 percent.
                float number = power.getCurrentPower();
                String npValue = owner.formatter.format(number);
                holder.valueView.setText(npValue);
                holder.progressView.setCurrentPercent(number / 500.0F * 100.0F);
            } else {
                // An off plug shows "0" but leaves the bar at its previous percent.
                holder.valueView.setText("0");
            }
        } else {
            holder.valueView.setText("N/A");
            holder.progressView.setCurrentPercent(0.0F);
            holder.valueView.setText(R.string.none_value);
            holder.detailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Sp2CurrentPower doInBackground(Void... params) {
        return loadPower(params);
    }

    @Override
    protected void onPostExecute(Sp2CurrentPower power) {
        showPower(power);
    }
}
