/*
 * Loads an oven's name and time in the background and writes them into the card's views on the UI
 * thread. loadData takes the name from the stored Device row, then, if the live device is ready,
 * reads the time attribute, saves or updates the OvenData row for this MAC and returns that
 * object; otherwise it returns the first stored row, or null. showData sets opacity from the
 * controller's readiness and fills both views, with "N/A" when nothing was found.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.haier.control.OvenController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.OvenData;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OvenLoadTask extends AsyncTask<Void, Void, OvenData> {
    final OvenCard owner;
    private OvenViewHolder holder;
    private OvenData data;
    private OvenController controller;
    private String mac;
    private uSDKDevice device;

    public OvenLoadTask(OvenCard owner, OvenViewHolder holder, String mac, uSDKDevice device) {
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
        this.device = device;
        this.data = new OvenData();
        this.controller = new OvenController(this.device);
    }

    protected OvenData loadData(Void... params) {
        String customNickname = "";
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device tmp = devices.get(0);
            customNickname = tmp.getNickname();
            // A null or empty nickname gets the default oven name, both shown and written back so
            // later loads find it.
            if (customNickname != null && !customNickname.equals("")) {
                data.setName(customNickname);
            } else {
                data.setName(owner.context.getString(R.string.oven_name));
                tmp.setNickname(owner.context.getString(R.string.oven_name));
                DeviceUtil.saveDevice(tmp);
            }
        }
        List<OvenData> alldata = DataSupport.where("mac=?", mac).find(OvenData.class);
        OvenData appliance = null;
        // Live path: a ready device overwrites the stored record; a missing attribute leaves the
        // time null.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            uSDKDeviceAttribute attribute = device.getAttributeMap().get("20v00f");
            String time = attribute != null ? attribute.getAttrvalue() : null;
            data.setTime(time);
            data.setMac(mac);
            // The first load inserts a row; later loads rewrite every row matching the MAC.
            if (alldata.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?", mac);
            }
            appliance = data;
        } else {
            // Offline path reuses the stored row but replaces its name with the nickname read
            // above, "" when no Device row exists, which showData turns into the default name.
            if (!alldata.isEmpty()) {
                appliance = alldata.get(0);
                appliance.setName(customNickname);
            }
        }
        return appliance;
    }

    protected void showData(OvenData data) {
        if (data != null) {
            if (controller.isReady()) {
                owner.setHolderAlpha(holder, true);
            } else {
                owner.setHolderAlpha(holder, false);
            }
            // A null name leaves whatever text the view already had.
            if (data.getName() != null) {
                if (!data.getName().equals("")) {
                    holder.nameView.setText(data.getName());
                } else {
                    holder.nameView.setText(owner.context.getString(R.string.oven_name));
                }

            }
            holder.timeView.setText(data.getTime());
        } else {
            holder.nameView.setText("N/A");
            holder.timeView.setText("N/A");
        }
    }

    @Override
    protected OvenData doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(OvenData data) {
        showData(data);
    }
}
