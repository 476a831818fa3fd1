/*
 * Reads a mini plug's nickname and stored SpInfo off the UI thread and applies them to its card's
 * holder. The switch listener is removed while the stored state is set, and a fresh
 * SpMiniCheckListener is attached afterwards, so showing the state sends nothing to the plug.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.os.AsyncTask;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.utils.network.NetworkUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

class SpMiniDataTask extends AsyncTask<Void, Void, SpInfo> {
    final SpMiniCard owner;
    private String mac;
    private Device device;
    private SpMiniViewHolder holder;

    public SpMiniDataTask(SpMiniCard owner, SpMiniViewHolder holder, String mac) {
        super();
        this.owner = owner;
        this.mac = mac;
        this.holder = holder;
    }

    protected SpInfo query(Void... params) {
        //only for getting nickname
        device = DeviceUtil.queryDevice(mac);
        List<SpInfo> result = DataSupport.where("devicemac=?", mac).find(SpInfo.class);
        // Null when no SpInfo row exists for mac; display then changes nothing.
        return !result.isEmpty() ? result.get(0) : null;

    }

    protected void display(SpInfo s) {
        super.onPostExecute(s);
        if (s != null) {
            Context context = owner.contextRef.get();
            // The Device nickname comes first, the plug's own name otherwise.
            holder.nameView.setText(device != null ? device.getNickname() : s.getName());
            // the stored state is shown, not sent to the plug: the switch's listener is off meanwhile
            holder.switchView.setOnCheckedChangeListener(null);
            // The on look needs status 1 and Wi-Fi or mobile data; status 1 without a network
            // shows off at half opacity. The name stays at 0.8 opacity even when on.
            if (s.getStatus() == 1 && (NetworkUtil.isWifiAvailable(context) || NetworkUtil.isMobileAvailable(context))) {
                holder.switchView.setChecked(true);
                holder.iconView.setAlpha(1f);
                holder.nameView.setAlpha(0.8f);
                holder.switchView.setAlpha(1f);
            } else {
                holder.switchView.setChecked(false);
                holder.iconView.setAlpha(0.5f);
                holder.nameView.setAlpha(0.5f);
                holder.switchView.setAlpha(0.5f);
            }
            holder.switchView.setOnCheckedChangeListener(new SpMiniCheckListener(owner, holder, mac));
        }
    }

    @Override
    protected SpInfo doInBackground(Void... params) {
        return query(params);
    }

    @Override
    protected void onPostExecute(SpInfo s) {
        display(s);
    }
}
