/*
 * Loader for a MeHomeCard. On a worker thread it reads the device info, the count of new images
 * and the Device row for the MAC into fields. onPostExecute then shows them on the UI thread;
 * AsyncTask makes those writes visible there.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.meizu.lifekit.devices.mehome.MeHomeAlarmUtil;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.utils.common.NetworkUtil2;

class MeHomeLoadTask extends AsyncTask<MeHomeHolder, MHDeviceInfo, Void>{

    private MHDeviceInfo deviceInfo;
    private Device device;
    private String mac;
    private MeHomeHolder holder;
    int count;

    final MeHomeCard outer;

    public MeHomeLoadTask(MeHomeCard card, MeHomeHolder holder, String mac){
        super();
        this.outer=card;
        this.mac=mac;
        this.holder=holder;
    }


    @Override
    protected Void doInBackground(MeHomeHolder... params) {
        deviceInfo = MeHomeAlarmUtil.findDeviceBySsid(mac);
        count = MeHomeAlarmUtil.countNewImages(mac);
        device = DeviceUtil.queryDevice(mac);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (deviceInfo != null) {
            // No title is set without device info. With it, the Device nickname is preferred and
            // the device name is used only when no Device row exists.
            holder.titleView.setText(device != null ? device.getNickname(): deviceInfo.getDeviceName());
        }

        // For example, count 3 shows the count layout with "3" and the new-message label, while
        // count 0 shows only the "no messages" view.
        if (count > 0) {
                holder.noMsgView.setVisibility(View.GONE);
                holder.msgCountLayout.setVisibility(View.VISIBLE);
                holder.msgCountView.setText("" + count);
                holder.newMsgView.setVisibility(View.VISIBLE);
            } else {
                holder.newMsgView.setVisibility(View.GONE);
                holder.msgCountLayout.setVisibility(View.GONE);
                holder.noMsgView.setVisibility(View.VISIBLE);
            }

        String currentMac = NetworkUtil2.getCurrentMac(outer.context);

        // The card is at full opacity only while the current network MAC equals the card's MAC.
        if (mac.equals(currentMac))
        {
            outer.setViewsAlpha(holder, true);
        }
        else
        {
            outer.setViewsAlpha(holder, false);
        }
    }
}
