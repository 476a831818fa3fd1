/*
 * Loads, off the UI thread, what an AirCube card shows. It reads the nickname from the Device
 * table, then either live attributes from a ready uSDK device or the last AirCubeData row saved
 * for this MAC. Live readings are written back to the database, so the offline branch has
 * something to show later, and the offline branch forces the stored power flag to off.
 * onPostExecute then sets the switch and opacity under suppressListener and fills the name,
 * quality label and PM2.5 text.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.AirCubeData;
import com.meizu.lifekit.utils.device.AirCubeHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirCubeLoadTask extends AsyncTask<AirCubeViewHolder2, Void, AirCubeData> {

    final AirCubeCard2 card;
    private final uSDKDevice device;
    private AirCubeViewHolder2 holder;
    private String mac;

    /**
     * Created fresh for each task; it is filled and saved only in the ready-device branch.
     */
    private AirCubeData data;

    public AirCubeLoadTask(final AirCubeCard2 card2, AirCubeViewHolder2 holder, String mac, uSDKDevice device) {
        this.card = card2;
        this.mac = mac;
        this.device = device;
        this.holder = holder;
        data = new AirCubeData();
    }

    @Override
    protected AirCubeData doInBackground(AirCubeViewHolder2... params) {
        // Stays empty when no Device row matches; the offline branch then copies the empty name,
        // and onPostExecute falls back to the air_cube_name string.
        String name = "";
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (!devices.isEmpty()) {
            Device d = devices.get(0);
            name = d.getNickname();
            if(name!=null && !name.equals("")){
                data.setName(name);
            }else{
                data.setName(card.context.getString(R.string.air_cube_name));
                d.setNickname(card.context.getString(R.string.air_cube_name));
                DeviceUtil.saveDevice(d);
            }
        }

        List<AirCubeData> list = DataSupport.where("mac=?", mac).find(AirCubeData.class);

        // Only a device reporting STATUS_READY with all five keys is read; a null or not-ready
        // device, or one missing a key, falls through to the stored data.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && device.getAttributeMap().keySet().containsAll(Arrays.asList("62100b", "621007", "621008", "62100a", "221001"))) {
            // Values are copied as strings from the device's attribute map, keyed by the attribute
            // codes below.
            HashMap<String, uSDKDeviceAttribute> status = device.getAttributeMap();
            uSDKDeviceAttribute pm2_5 = status.get("62100b");
            uSDKDeviceAttribute temperature = status.get("621007");
            uSDKDeviceAttribute humidity = status.get("621008");
            uSDKDeviceAttribute airQualityIndex = status.get("62100a");
            uSDKDeviceAttribute power = status.get("221001");
            //set new value
            data.setPowerOn(AirCubeHelper.isDeviceFlagOn(power.getAttrvalue()));
            data.setAirQuality(airQualityIndex.getAttrvalue());
            data.setPm2_5(pm2_5.getAttrvalue());
            String temp = temperature.getAttrvalue();
            // Keeps one digit after the first dot: for "23.45" the dot is at index 2, so
            // substring(0, 4) gives "23.4".
            data.setTemperature(temp.contains(".") ? temp.substring(0, temp.indexOf(".") + 2) : temp);
            data.setHumidity(humidity.getAttrvalue());
            data.setMac(mac);
            //write data to database
            if (list.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?",mac);
            }

            return data;
        }else{
            if (!list.isEmpty()) {
                // This local shadows the field, so the stored row is returned, not the fresh
                // object.
                AirCubeData data = list.get(0);
                data.setName(name);
                // A device that is not ready is shown as off, and the stored flag is cleared in
                // the database to match.
                if(data.getPowerOn()){
                    data.setPowerOn(false);
                    data.updateAll("mac=?",mac);
                }
                return data;
            }
        }

        // Null when the device is not ready and nothing was ever stored; onPostExecute then leaves
        // the widgets unchanged.
        return null;
        }

    @Override
    protected void onPostExecute(AirCubeData data) {

        if (data != null) {
            // Raised so that setChecked below does not make AirCubeSwitchListener2 send a command,
            // and lowered right after.
            card.suppressListener = true;
            if(data.getPowerOn()){
                holder.powerSwitch.setChecked(true);
                card.setCardAlpha(holder,true);
            }else{
                holder.powerSwitch.setChecked(false);
                card.setCardAlpha(holder,false);
            }
            card.suppressListener = false;
            if(data.getName()!=null) {
                if(!data.getName().equals("")) {
                    holder.name.setText(data.getName());
                }else{
                    holder.name.setText(card.context.getString(R.string.air_cube_name));
                }
            }
            // The stored quality value is turned into a display name by AirCubeHelper, using the
            // card's context.
            holder.qualityIndex.setText(AirCubeHelper.getAirQualityName(card.context,data.getAirQuality()));
            holder.pm25.setText(data.getPm2_5());

        }
    }

}
