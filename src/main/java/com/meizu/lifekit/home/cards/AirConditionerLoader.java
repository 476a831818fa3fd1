/*
 * Loads an air conditioner card's state in the background and applies it on the UI thread.
 * doInBackground takes the nickname from the Device table. If the uSDKDevice is ready, it copies
 * four attributes into a new AirConditionerData, then saves or updates it by MAC and returns it.
 * Otherwise it returns the first stored row with its power flag forced off, or null when nothing
 * is stored. onPostExecute sets the switch, alpha, name and temperature, holding owner.powerOn
 * true around setChecked.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.haier.AirConditionerData;
import com.meizu.lifekit.utils.device.AirConditionerHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirConditionerLoader extends AsyncTask<AirConditionerViewHolder, Integer, AirConditionerData> {
    private String mac;
    private AirConditionerViewHolder viewHolder;
    private uSDKDevice device;
    /**
     * Created per task and filled only by doInBackground. The name is set first, from the Device
     * table, and the online branch then fills the rest.
     */
    private AirConditionerData data;
    private AirConditionerCardHelper owner;

    public AirConditionerLoader(AirConditionerCardHelper owner, AirConditionerViewHolder viewHolder, String mac, uSDKDevice device) {
        super();
        this.owner=owner;
        this.mac = mac;
        this.device = device;
        this.viewHolder = viewHolder;
        this.data = new AirConditionerData();
    }

    @Override
    protected AirConditionerData doInBackground(AirConditionerViewHolder... holder) {
        String name = "";
        List<Device> list = DataSupport.where("mac=?", mac).find(Device.class);
        if (!list.isEmpty()) {
            Device tmp = list.get(0);
            name = tmp.getNickname();
            tmp.getDetailProductId();
            // A null or empty nickname is replaced with R.string.air_cabinet_conditioning_name.
            // When no Device row exists, the name is left unset here.
            if(name != null && !name.equals(""))
                data.setName(name);
            else
                data.setName(owner.context.getResources().getString(R.string.air_cabinet_conditioning_name));

        }
        List<AirConditionerData> list2 = DataSupport.where("mac=?", mac).find(
                AirConditionerData.class);
        // Only a ready device has its attribute map read. A null device, any other status, or a
        // map still missing one of the four keys takes the stored-data branch.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && device.getAttributeMap().keySet().containsAll(Arrays.asList("20200D", "20200E", "20200F", "202002"))) {
            HashMap<String, uSDKDeviceAttribute> map = device.getAttributeMap();
            uSDKDeviceAttribute model = map.get("20200D");
            uSDKDeviceAttribute cabinetTemp = map.get("20200E");
            uSDKDeviceAttribute windPower = map.get("20200F");
            uSDKDeviceAttribute powerFlag = map.get("202002");

            data.setMac(mac);
            data.setPowerOn(AirConditionerHelper.isDeviceFlagOn(powerFlag.getAttrvalue()));
            data.setModel(model.getAttrvalue());
            data.setFanSpeed(windPower.getAttrvalue());
            String indoorTemperature =cabinetTemp.getAttrvalue();
            data.setIndoorTemperature(indoorTemperature);
            // The type is chosen by which of two identifiers appears in the device's string form:
            // 522 for the first, 514 for the second, and left unset if neither appears.
            if(device.toString().contains("00000000000000008080000000041410"))
                data.setType(522);
            else if(device.toString().contains("0000000000000000C040000000041410"))
                data.setType(514);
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
                AirConditionerData tmp2 = list2.get(0);
                // The stored row takes the freshly resolved name, which stays empty when no Device
                // row exists.
                tmp2.setName(name);
                // An offline device is shown as off: a stored true power flag is cleared and
                // written back for this MAC.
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
    protected void onPostExecute(AirConditionerData data) {
        if (data != null) {
            // owner.powerOn is true only for the duration of the setChecked and alpha calls below.
            owner.powerOn=true;
            if (data.getPowerOn()) {
                viewHolder.powerSwitch.setChecked(true);
                owner.applyEnabledAlpha(viewHolder, true);
            } else {
                viewHolder.powerSwitch.setChecked(false);
                owner.applyEnabledAlpha(viewHolder, false);
            }
            owner.powerOn=false;
            if(data.getName() != null && !data.getName().equals("")){
                viewHolder.nameView.setText(data.getName());
            }
            else
                viewHolder.nameView.setText(owner.context.getString(R.string.air_cabinet_conditioning_name));

            if (data.getName() != null && !data.getName().equals(""))
                viewHolder.nameView.setText(data.getName());
            // Shows the stored temperature string as is, followed by the unit resource, e.g. "26"
            // plus the unit.
            viewHolder.temperatureView.setText(data.getIndoorTemperature()
                    + owner.context.getString(R.string.temperature_unit));
        } else {
            // null means the device is not ready and nothing is stored, so only the temperature
            // shows N/A, while the switch and name keep their previous state.
            viewHolder.temperatureView.setText("N/A");
        }
    }
}
