/*
 * Collects a water heater's name and current temperature in the background and shows them on the
 * owning card. query takes the nickname from the Device table, saving a default name when it is
 * blank. It then prefers a live reading, storing it in WaterHeaterData, and falls back to the
 * stored row when no reading parses. display brightens or dims the card from the controller's
 * readiness and writes the name and temperature, or N/A.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.haier.control.WaterHeaterController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.WaterHeaterData;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * WaterHeaterData query Task
 */
public class WaterHeaterDataTask extends AsyncTask<WaterHeaterViewHolder, Void, WaterHeaterData> {
    final WaterHeaterCard owner;
    private String mac;
    private uSDKDevice device;
    /**
     * Filled with name, temperature and mac, then saved or used to update the stored row.
     */
    private WaterHeaterData data;
    private WaterHeaterController controller;

    public WaterHeaterDataTask(WaterHeaterCard owner, String mac, uSDKDevice device){
        super();
        this.owner = owner;
        this.mac = mac;
        this.device = device;
        this.data = new WaterHeaterData();
        this.controller = new WaterHeaterController(this.device);
    }

    protected WaterHeaterData query(WaterHeaterViewHolder... holder) {
        String name = "";
        List<Device> devices;
        devices = DataSupport.where("mac=?", mac).find(Device.class);
        if (devices.isEmpty()) {

        } else {
            Device item = devices.get(0);
            name = item.getNickname();
            // A null or empty nickname is replaced by the default string both in the result and in
            // the database.
            if(name == null || name.equals("")){
                this.data.setName(owner.context.getString(R.string.water_heater_name));
                item.setNickname(owner.context.getString(R.string.water_heater_name));
                DeviceUtil.saveDevice(item);
            }else{
                this.data.setName(name);
            }
        }

        WaterHeaterData result = null;
        List<WaterHeaterData> list = DataSupport.where("mac=?", mac).find(WaterHeaterData.class);
        uSDKDeviceAttribute tempAttr = null;
        // A live reading is taken only from a present device in the ready status.
        if(device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            tempAttr = device.getAttributeMap().get("606001");
        }
        // A non-numeric value yields null and sends the code to the stored-data branch.
        Integer parsedTemp = tempAttr == null ? null : parseTemperature(tempAttr.getAttrvalue());
        if(parsedTemp != null) {
            // Up to 75 the raw string is kept; e.g. 60 is stored as given and 80 as 75.
            String temp = tempAttr.getAttrvalue();
            int temperature = parsedTemp;
            String currentTemperature;
            // Reported temperatures are capped at 75
            if(temperature > 75){
                currentTemperature = "75";
            } else {
                currentTemperature = temp;
            }
            this.data.setCurrentTemp(currentTemperature);
            this.data.setMac(mac);

            // The first reading for a mac inserts a row; later readings update every row with that
            // mac.
            if (list.isEmpty()) {
                this.data.save();
            } else {
                this.data.updateAll("mac=?", mac);
            }
            result = this.data;
        } else {
            if (list.isEmpty()) {

            } else {
                result = list.get(0);
                // name is empty here when the Device row is missing or blank, and display then
                // falls back to the default name.
                result.setName(name);
            }

        }

        return result;
    }
    private static Integer parseTemperature(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected void display(WaterHeaterData b) {
        if(b != null){
            // Readiness comes from the controller built on the same device object, not from the
            // query result.
            if(controller.isReady()){
                owner.setActive(true);
            }else{
                owner.setActive(false);
            }
            String name = b.getName();
            if(name != null && !name.equals("")){
                owner.holder.nameView.setText(name);
            } else {
                owner.holder.nameView.setText(R.string.water_heater_name);
            }

            owner.holder.temperatureView.setText(b.getCurrentTemp());
            owner.holder.unitView.setVisibility(View.VISIBLE);
        }else{
            // Null means neither a live reading nor a stored row; the unit is hidden alongside
            // N/A.
            owner.holder.temperatureView.setText("N/A");
            owner.holder.unitView.setVisibility(View.GONE);
        }
    }

    @Override
    protected WaterHeaterData doInBackground(WaterHeaterViewHolder... params) {
        return query(params);
    }

    @Override
    protected void onPostExecute(WaterHeaterData b) {
        display(b);
    }
}
