/*
 * Loads today's Bong sport record for a MAC off the UI thread. It then shows the device name,
 * today's step total and the last measured heart rate on the holder, and dims the card when
 * BongManager2 is not connected.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.device2.TimeFormatter;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

class BongLoadTask extends AsyncTask<BongViewHolder, Void, BongSportData> {

    final BongCard card;
    String mac;
    BongViewHolder holder;

    public BongLoadTask(final BongCard card2, String mac, BongViewHolder holder) {
        this.card = card2;
        this.holder = holder;
        this.mac = mac;

    }

    @Override
    protected BongSportData doInBackground(BongViewHolder... params) {
        String name = "";
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device d = devices.get(0);
            name = d.getNickname();
        }
        // Falls back to bong_name when there is no Device row or its nickname is null or empty.
        name = TextUtils.isEmpty(name) ? card.context.getString(R.string.bong_name) : name;
        // Today's key from TimeFormatter selects the row for this MAC and date.
        String key = TimeFormatter.formatDateKey(Long.valueOf(System.currentTimeMillis()));
        List<BongSportData> list = DataSupport.where("deviceMac=? and date=?", mac, key).find(BongSportData.class);
        if (!list.isEmpty()) {
            BongSportData data = list.get(0);
            data.setName(name);
            return data;
        } else {
            Calendar calendar = Calendar.getInstance();
            // With no row for today, an in-memory record for today is built and nothing is saved
            // here; Calendar.MONTH is zero-based, hence the +1, so March gives 3.
            BongSportData data = new BongSportData(mac, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            data.setName(name);
            return data;
        }
    }

    @Override
    protected void onPostExecute(BongSportData data) {
        // Opacity follows the connection state when the task finishes, not the loaded data.
        card.setCardAlpha(holder,BongManager2.getInstance().isConnected());
        if (data != null) {
            holder.name.setText(data.getName());
            holder.stepNumber.setText(String.valueOf(data.getTotalStepInThisDay()));
        } else {
            holder.name.setText(card.context.getString(R.string.bong_name));
            holder.stepNumber.setText(String.valueOf(0));
        }

        // Defaults to 0 when the preference was never written.
        int heartRate = card.preferences.getInt("last_measure_heart_rate", 0);
        holder.heartRateNumber.setText(String.valueOf(heartRate));
    }

}
