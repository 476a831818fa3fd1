/*
 * Reads, off the UI thread, the stored device info and Device row for a MAC and, when the info
 * exists, its latest blood-pressure record. The results are kept in fields and applied to the
 * holder in onPostExecute.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

class BloodPressureLoadTask extends AsyncTask<BloodPressureViewHolder, Void, Void> {
    final BloodPressureCard card;
    private String mac;
    private LxDeviceInfo deviceInfo;
    private BloodPressure bloodPressure;
    private Device device;
    private BloodPressureViewHolder holder;

    public BloodPressureLoadTask(BloodPressureCard card, BloodPressureViewHolder holder, String mac) {
        this.card = card;
        this.mac = mac;
        this.holder = holder;
    }

    @Override
    protected Void doInBackground(BloodPressureViewHolder... params) {
        deviceInfo = BloodPressureRepository.findDeviceByMac(mac);
        device=DeviceUtil.queryDevice(mac);
        if (deviceInfo != null) {
            bloodPressure = BloodPressureRepository.latestBloodPressure(deviceInfo.getDeviceId());
        }
        // Results travel through fields, not the return value, which is why the result type is
        // Void.
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (deviceInfo != null) {
            // A stored Device row's nickname takes priority over the device info's display name;
            // nothing is set when no device info was found.
            holder.name.setText(device!=null?device.getNickname():deviceInfo.getDisplayName());
        }
        if (bloodPressure != null) {
            // Readings are cast to int before display, so a value such as 121.8 would show as 121
            // after the bloodpressure_high label.
            holder.pulseRate.setText(String.valueOf((int) bloodPressure.getPulseRate()));
            holder.highPressure.setText(card.context.getString(R.string.bloodpressure_high) + (int) bloodPressure.getSystolic());
            holder.lowPressure.setText(card.context.getString(R.string.bloodpressure_low) + (int) bloodPressure.getDiastolic());
        }
    }
}
