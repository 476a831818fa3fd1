/*
 * Background load of a washer's name and remaining time, shown on the UI thread. loadData names
 * the device from its stored Device row, then, when the live device is ready and reports the time
 * attribute, stores that time in the PulsatorWashingData row for the MAC and returns it; otherwise
 * it falls back to the first stored row or null. showData reloads the pause flag, sets opacity
 * from the controller's readiness and shows the formatted time only while running or paused, else
 * "00:00"; "N/A" marks a missing record.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.haier.control.WasherController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.PulsatorWashingData;
import com.meizu.lifekit.utils.device.DeviceHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PulsatorWashingLoadTask extends AsyncTask<Void, Void, PulsatorWashingData> {
    final PulsatorWashingCard owner;
    private PulsatorWashingViewHolder holder;
    private PulsatorWashingData data;
    private WasherController controller;
    private String mac;
    private uSDKDevice device;

    public PulsatorWashingLoadTask(PulsatorWashingCard owner, PulsatorWashingViewHolder holder, String mac, uSDKDevice device) {
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
        this.device = device;
        this.data = new PulsatorWashingData();
        this.controller = new WasherController(this.device);
    }

    protected PulsatorWashingData loadData(Void... params) {
        String customNickname = "";
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device tmp = devices.get(0);
            customNickname = tmp.getNickname();
            // A null or empty nickname gets the default washer name, shown and saved back to the
            // Device table.
            if (customNickname != null && !customNickname.equals("")) {
                data.setName(customNickname);
            } else {
                data.setName(owner.context.getString(R.string.pulsator_washing_name));
                tmp.setNickname(owner.context.getString(R.string.pulsator_washing_name));
                DeviceUtil.saveDevice(tmp);
            }
        }
        List<PulsatorWashingData> alldata = DataSupport.where("mac=?", mac).find(PulsatorWashingData.class);
        PulsatorWashingData appliance = null;
        // A ready device lacking the time attribute also takes the stored-row path, so the
        // attribute below is known to be non-null.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && this.device.getAttributeMap().get("60g103") != null) {
            uSDKDeviceAttribute attribute = this.device.getAttributeMap().get("60g103");
            String time = attribute.getAttrvalue();
            data.setTime(time);
            data.setMac(mac);
            // The first load inserts; later loads update every row with this MAC.
            if (alldata.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?", mac);
            }
            appliance = data;
        } else {
            // The stored fallback gets the nickname read above, "" if no Device row existed, which
            // showData replaces with the default name.
            if (!alldata.isEmpty()) {
                appliance = alldata.get(0);
                appliance.setName(customNickname);
            }
        }
        return appliance;
    }

    protected void showData(PulsatorWashingData data) {
        // Reread on every show so a pause stored in the preferences takes effect; missing key
        // means false.
        owner.paused = owner.prefs.getBoolean("is_pulsator_washing_pause", false);
        if (data != null) {
            if (controller.isReady()) {
                owner.setHolderAlpha(holder, true);
            } else {
                owner.setHolderAlpha(holder, false);
            }
            // Time shows while running, or while paused only if the stored flag is true; for
            // example a paused controller with the flag false gives "00:00".
            if (controller.isStarted() || (controller.isPaused() && this.owner.paused)) {
                String time = DeviceHelper.formatMinutes(data.getTime());
                holder.timeView.setText(time);
            } else {
                holder.timeView.setText("00:00");
            }
            if (data.getName() != null) {
                if (!data.getName().equals("")) {
                    holder.nameView.setText(data.getName());
                } else {
                    holder.nameView.setText(owner.context.getString(R.string.pulsator_washing_name));
                }
            }
        } else {
            holder.nameView.setText("N/A");
            holder.timeView.setText("N/A");
        }
    }

    @Override
    protected PulsatorWashingData doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(PulsatorWashingData data) {
        showData(data);
    }
}
