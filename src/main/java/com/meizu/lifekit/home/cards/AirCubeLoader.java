/*
 * Loads an air cube card's state in the background and applies it on the UI thread. doInBackground
 * resolves the name and saves a default nickname back to the Device row when it is empty. For a
 * ready device, it copies six live attributes into a new AirCube2Data and saves or updates it by
 * MAC. Otherwise it returns the first stored row with power forced off, or null. onPostExecute
 * restores the switch under owner.updating, then sets the alpha, name, quality name and PM2.5
 * value.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.AirCube2Data;
import com.meizu.lifekit.utils.device.AirCube2Helper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirCubeLoader extends AsyncTask<AirCubeViewHolder, Integer, AirCube2Data> {
    private String mac;
    private AirCubeViewHolder viewHolder;
    private uSDKDevice device;
    private AirCube2Data data;
    private AirCubeCard owner;

    public AirCubeLoader(AirCubeCard owner, AirCubeViewHolder viewHolder, String mac, uSDKDevice device) {
        super();
        this.owner=owner;
        this.mac = mac;
        this.device = device;
        this.viewHolder = viewHolder;
        this.data = new AirCube2Data();
    }

    @Override
    protected AirCube2Data doInBackground(AirCubeViewHolder... holder) {
        String name = "";
        List<Device> list = DataSupport.where("mac=?", mac).find(Device.class);
        if (!list.isEmpty()) {
            Device tmp = list.get(0);
            name = tmp.getNickname();
            // A null or empty nickname is replaced with R.string.air_cube_2_name both in the
            // result and in the Device row, which DeviceUtil.saveDevice stores, so later loads
            // find a name.
            if (name != null && !name.equals(""))
                data.setName(name);
            else {
                data.setName(owner.context.getString(R.string.air_cube_2_name));
                tmp.setNickname(owner.context.getString(R.string.air_cube_2_name));
                DeviceUtil.saveDevice(tmp);
            }

        }
        List<AirCube2Data> list2 = DataSupport.where("mac=?", mac).find(
                AirCube2Data.class);
        // A null device, any status other than STATUS_READY, or a map missing one of the six keys
        // takes the stored-data branch.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && device.getAttributeMap().keySet().containsAll(Arrays.asList("62100a", "621008", "62100c", "62100b", "621009", "221001"))) {
            HashMap<String, uSDKDeviceAttribute> map = device.getAttributeMap();
            uSDKDeviceAttribute airQuality = map.get("62100a");
            uSDKDeviceAttribute indoorTemperature = map.get("621008");
            uSDKDeviceAttribute voc = map.get("62100c");
            uSDKDeviceAttribute pm25 = map.get("62100b");
            uSDKDeviceAttribute humidity = map.get("621009");
            // This is the same code AirCubePowerOnRunnable writes.
            uSDKDeviceAttribute powerSwitch = map.get("221001");

            data.setMac(mac);
            data.setPowerOn(AirCube2Helper.isDeviceFlagOn(powerSwitch.getAttrvalue()));
            data.setAirQuality(airQuality.getAttrvalue());
            String temperature = indoorTemperature.getAttrvalue();
            // Cuts the value to one digit after the dot without rounding: in "23.47" the dot is at
            // index 2, so substring(0, 4) gives "23.4". When a dot is present, at least one
            // character must follow it.
            data.setTemperature(temperature.contains(".") ? temperature.substring(0, temperature.indexOf(".") + 2) : temperature);
            data.setVoc(voc.getAttrvalue());
            data.setPm25(pm25.getAttrvalue());
            data.setHumidity(humidity.getAttrvalue());

            // list2 was queried before the live read, so an empty result means insert, and
            // otherwise updateAll writes to every row with this MAC.
            if (list2.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?", mac);
            }
            return data;
        } else { // Device offline, loading old data.
            if (!list2.isEmpty()) {
                AirCube2Data tmp2 = list2.get(0);
                // The stored row takes the name resolved above, which stays empty when no Device
                // row exists.
                tmp2.setName(name);
                // An offline device is shown as off: a stored true flag is cleared and written
                // back for this MAC.
                if (tmp2.getPowerOn()) {
                    tmp2.setPowerOn(false);
                    tmp2.updateAll("mac=?", mac);
                }
                return tmp2;
            } else {
                // No old data, quit loading.
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(AirCube2Data data) {
        // null means the device is offline and nothing is stored, so every view keeps its previous
        // state.
        if (data != null) {
            // Keep the switch listener from sending commands while the state is restored
            owner.updating = true;
            if (data.getPowerOn()) {
                viewHolder.powerSwitch.setChecked(true);
                owner.setCardAlpha(viewHolder, true);
            } else {
                viewHolder.powerSwitch.setChecked(false);
                owner.setCardAlpha(viewHolder, false);
            }
            owner.updating = false;
            // Falls back to the default name when the result has none, for example an offline row
            // whose Device record is missing.
            if (data.getName() != null && !data.getName().equals("")) {
                viewHolder.nameView.setText(data.getName());
            } else
                viewHolder.nameView.setText(owner.context.getString(R.string.air_cube_2_name));

            // AirCube2Helper turns the raw quality value into a display name, while the PM2.5 text
            // is shown as stored. Temperature, humidity and VOC are saved but not displayed on
            // this card.
            viewHolder.qualityValueView.setText(AirCube2Helper.getAirQualityName(owner.context,data.getAirQuality()
            ));
            viewHolder.pm25ValueView.setText(data.getPm25());
        }
    }
}
