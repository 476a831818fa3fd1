/*
 * Loads a plug's saved state off the UI thread and shows it on the card. doInBackground reads the
 * Device nickname and the first Sp2Info row for the mac, then onPostExecute maps them onto the
 * holder. It also sets the owning card's on flag, which is shared state with that card. While the
 * stored state is applied, the switch listener is detached, and it is replaced afterwards, so
 * binding never sends a command.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.utils.network.NetworkUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Sp2 query task
 */
class Sp2DataTask extends AsyncTask<Void, Void, Sp2Info> {
    /**
     * Card that supplies the context for the network checks and whose on flag this task sets.
     */
    final Sp2Card owner;

    private String mac;
    private Device device;
    private Sp2ViewHolder holder;

    public Sp2DataTask(Sp2Card owner, Sp2ViewHolder holder, String mac){
        super();
        this.owner = owner;
        this.mac = mac;
        this.holder = holder;
    }

    /**
     * Query the Sp2 entity from database
     */
    protected Sp2Info query(Void... params) {
        //only for getting nickname
        device = DeviceUtil.queryDevice(mac);
        // Only the first matching row is used; a null result makes display leave the holder
        // untouched.
        List<Sp2Info> result = DataSupport.where("devicemac=?", mac).find(Sp2Info.class);
        return !result.isEmpty() ? result.get(0) : null;
    }

    /**
     * Map the query data to view holder
     */
    protected void display(Sp2Info s) {
        super.onPostExecute(s);
        if(s != null){
            // The Device nickname wins; the plug's own name is used only when no Device row
            // exists.
            holder.nameView.setText(device != null ? device.getNickname() : s.getName());
            // the stored state is shown, not sent to the plug: the switch's listener is off meanwhile
            holder.switchView.setOnCheckedChangeListener(null);
            // The on look needs status 1 and available Wi-Fi or mobile data; e.g. status 1 with no
            // network still draws the off look at half opacity and clears the on flag.
            if(s.getStatus() == 1 && (NetworkUtil.isWifiAvailable(owner.context) || NetworkUtil.isMobileAvailable(owner.context))){
                owner.on = true;
                holder.switchView.setChecked(true);
                holder.icon.setAlpha(1.f);
                holder.nameView.setAlpha(1.f);
                holder.switchView.setAlpha(1.f);
                holder.valueView.setAlpha(1.f);
                holder.detailView.setAlpha(1.f);
                holder.detailView.setVisibility(View.VISIBLE);
            }else{
                owner.on = false;
                holder.switchView.setChecked(false);
                holder.icon.setAlpha(0.5f);
                holder.nameView.setAlpha(0.5f);
                holder.switchView.setAlpha(0.5f);
                holder.valueView.setAlpha(0.5f);
                holder.detailView.setAlpha(0.5f);
                holder.detailView.setVisibility(View.GONE);
            }
            holder.switchView.setOnCheckedChangeListener(new Sp2CheckedChangeListener(owner, holder, mac));
        }
    }

    @Override
    protected Sp2Info doInBackground(Void... params) {
        return query(params);
    }

    @Override
    protected void onPostExecute(Sp2Info s) {
        display(s);
    }
}
