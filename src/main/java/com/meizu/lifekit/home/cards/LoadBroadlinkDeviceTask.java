/*
 * Off the main thread, loads the stored Broadlink device for a MAC and checks whether Air1Helper
 * can read its info. On the main thread it then stores the outcome in the card's selected flag.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.utils.broadlink.Air1Helper;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 加载博联设备状态
 */
class LoadBroadlinkDeviceTask extends AsyncTask<Void, Void, Boolean> {
    final Air1Card card;
    private CardViewHolder viewHolder;
    private String mac;

    public LoadBroadlinkDeviceTask(Air1Card card, CardViewHolder viewHolder, String mac) {
        this.card = card;
        this.viewHolder = viewHolder;
        this.mac = mac;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The found device is cached on the card, so the database query runs only while
        // card.device is still unset. At least one BlDevice row with this MAC must exist, because
        // get(0) is called on the result.
        if (card.device == null) {
            List<BlDevice> devices = DataSupport.where("mac=?", mac).find(BlDevice.class);
            card.device = devices.get(0);
        }
        // True only when getAir1Info returns a non-null value.
        return Air1Helper.getAir1Info(card.device) != null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

    protected void applyResult(Boolean result) {
        card.selected = result;
    }
}
