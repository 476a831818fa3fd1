/*
 * Looks up, off the main thread, the saved home card with device type 1539 and hands its MAC to
 * BongActivity on the main thread. With several such cards the first one returned wins.
 */
package com.meizu.lifekit.devices.bong;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.List;

import org.litepal.crud.DataSupport;

class LoadBongCardTask extends AsyncTask<Void, Void, NewHomeCard> {
    final BongActivity activity;

    LoadBongCardTask(BongActivity activity) {
        this.activity = activity;
    }

    @Override
    protected NewHomeCard doInBackground(Void... params) {
        final List<NewHomeCard> cards = DataSupport.where("devicetype=?",
                String.valueOf(1539))
                .find(NewHomeCard.class);
        if (!cards.isEmpty())
            return cards.get(0);
        else
            return null;
    }

    @Override
    protected void onPostExecute(NewHomeCard bongCard) {
        super.onPostExecute(bongCard);
        // With no card, deviceMac becomes null, so code reading it afterwards must allow for null.
        if (bongCard != null)
            activity.deviceMac = bongCard.getDeviceMac();
        else
            activity.deviceMac = null;
    }
}
