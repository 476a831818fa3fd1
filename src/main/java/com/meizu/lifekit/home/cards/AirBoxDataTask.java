/*
 * Loads an air box's display data on a worker thread and shows it on the card. doInBackground
 * first resolves the name from the Device table and writes the default name back when none is
 * stored. If the device is ready and reports all four needed attributes, it takes live readings
 * and saves them to the AirBoxData table; otherwise it returns the last stored row, or null.
 * onPostExecute runs on the UI thread, writes the values or "N/A" into the holder, and dims the
 * card when the device is not ready.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.AirBoxData;
import com.meizu.lifekit.utils.device.AirQualityUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirBoxDataTask extends AsyncTask<Void, Void, AirBoxData> {

    /**
     * Supplies the Context used for string resources in both phases.
     */
    final AirBoxCardHelper owner;
    private uSDKDevice device;
    private String mac;
    private AirBoxViewHolder holder;
    /**
     * A fresh object per task, filled and persisted only on the live-reading path.
     */
    private AirBoxData data;

    public AirBoxDataTask(AirBoxCardHelper owner, AirBoxViewHolder holder, uSDKDevice device, String mac) {
        this.owner = owner;
        this.device = device;
        this.mac = mac;
        this.holder = holder;
        data = new AirBoxData();
    }

    @Override
    protected AirBoxData doInBackground(Void... params) {
        List<Device> deviceList = DataSupport.where("mac=?", mac).find(Device.class);
        // Stays empty when no Device row matches the MAC, and becomes null if the stored nickname
        // is null. Either way the stored-row fallback gets a blank name, which onPostExecute
        // replaces with the default.
        String name = "";
        if (!deviceList.isEmpty()) {
            Device d = deviceList.get(0);
            name = d.getNickname();
            if (name == null || name.equals("")) {
                data.setName(owner.context.getString(R.string.air_box_name));
                // store the default name in the Device table
                d.setNickname(owner.context.getString(R.string.air_box_name));
                DeviceUtil.saveDevice(d);
            } else {
                data.setName(name);
            }
        }
        /*Airquality PM2.5 humidity from device, if no device, then look for database*/
        List<AirBoxData> airBoxDataList = DataSupport.where("mac=?", mac).find(AirBoxData.class);
        // The containsAll check makes sure every key read below is present, so a ready device
        // missing even one of the four keys takes the stored-data path instead.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && device.getAttributeMap().keySet().containsAll(Arrays.asList("60w007", "60w001", "60w002", "60w004"))) {
            HashMap<String, uSDKDeviceAttribute> attributeMap = device.getAttributeMap();
            uSDKDeviceAttribute attr60w007 = attributeMap.get("60w007");
            uSDKDeviceAttribute attr60w001 = attributeMap.get("60w001");
            uSDKDeviceAttribute attr60w002 = attributeMap.get("60w002");
            uSDKDeviceAttribute attr60w004 = attributeMap.get("60w004");
            data.setMac(mac);
            data.setAirQuality(attr60w004.getAttrvalue());
            data.setPm2_5(attr60w007.getAttrvalue());
            data.setTemperature(attr60w001.getAttrvalue());
            data.setHumidity(attr60w002.getAttrvalue());

            // The first live reading for this MAC is inserted. Later readings overwrite every row
            // with the same MAC, keeping stored data in step with the latest reading.
            if (airBoxDataList.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?", mac);
            }
            // data carries a name only when a Device row matched; otherwise its name is unset and
            // onPostExecute shows the default.
            return data;
        } else {
            if (!airBoxDataList.isEmpty()) {
                // Stored readings are shown as they are, but the name is replaced with the one
                // just read from the Device table.
                AirBoxData airBox = airBoxDataList.get(0);
                airBox.setName(name);
                return airBox;
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(AirBoxData result) {
        // null means there are neither live readings nor a stored row.
        if (result != null) {
            if (result.getName() != null && !result.getName().equals("")) {
                holder.nameText.setText(result.getName());
            } else {
                holder.nameText.setText(owner.context.getString(R.string.air_box_name));
            }
            holder.qualityIndexText.setText(AirQualityUtils.getPm25Level(owner.context, result.getAirQuality()));
            holder.humidityText.setText(AirQualityUtils.getHumidityText(result.getHumidity(), result.getTemperature()));
            holder.pmValueText.setText(AirQualityUtils.getPm25Description(owner.context,result.getPm2_5()));
            // The unit label shows only when there is a value beside it; with no data it is
            // removed from the layout entirely.
            holder.humidityUnitText.setVisibility(View.VISIBLE);
        } else {
            holder.qualityIndexText.setText("N/A");
            holder.humidityText.setText("N/A");
            holder.pmValueText.setText("N/A");
            holder.humidityUnitText.setVisibility(View.GONE);
        }
        // Opacity follows the device's live state, not where result came from. For example, stored
        // readings for a disconnected box are drawn at 0.3, while a ready box shows titles at 1
        // and secondary texts at 0.5.
        if (device != null && device.getStatus().equals(uSDKDeviceStatusConst.STATUS_READY)) {
            holder.nameText.setAlpha(1f);
            holder.icon.setAlpha(1f);
            holder.qualityTitleText.setAlpha(1f);
            holder.qualityIndexText.setAlpha(1f);
            holder.humidityText.setAlpha(0.5f);
            holder.pmValueText.setAlpha(0.5f);
            holder.pmValueAltText.setAlpha(0.5f);
            holder.humidityUnitText.setAlpha(0.5f);
        } else {
            holder.nameText.setAlpha(0.3f);
            holder.icon.setAlpha(0.3f);
            holder.qualityTitleText.setAlpha(0.3f);
            holder.qualityIndexText.setAlpha(0.3f);
            holder.humidityText.setAlpha(0.3f);
            holder.pmValueText.setAlpha(0.3f);
            holder.pmValueAltText.setAlpha(0.3f);
            holder.humidityUnitText.setAlpha(0.3f);
        }
    }
}
