/*
 * Loads a fridge's card data on a worker thread and shows it on the card. doInBackground resolves
 * the name from the Device table, saving the default name when none is stored. If the device is
 * ready and reports both level attributes, it maps their raw values to names through
 * DeviceHelper's tables, adds mode, ready and lock state from a FridgeController, and saves the
 * result to the FridgeData table. Otherwise it returns the last stored row, or null. onPostExecute
 * fills the holder or shows "N/A", and sets opacity by the controller's ready state.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.haier.control.FridgeController;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.haier.FridgeData;
import com.meizu.lifekit.utils.device.DeviceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FridgeDataTask extends AsyncTask<Void, Void, FridgeData> {

    final FridgeCardHelper owner;
    private FridgeViewHolder holder;
    /**
     * Wraps the same device as this task. Its ready state also decides the card's opacity in
     * onPostExecute.
     */
    private FridgeController fridgeHelper;
    private String mac;
    private uSDKDevice device;
    private FridgeData data;

    public FridgeDataTask(FridgeCardHelper owner, FridgeViewHolder holder, String mac, uSDKDevice device) {
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
        this.device = device;
        data = new FridgeData();
        fridgeHelper = new FridgeController(device, owner.context);
    }

    @Override
    protected FridgeData doInBackground(Void... params) {
        List<Device> deviceList = DataSupport.where("mac=?", mac).find(Device.class);
        // Stays empty when no Device row matches, so the stored-row fallback then carries an empty
        // name.
        String name = "";
        if (!deviceList.isEmpty()) {
            Device d = deviceList.get(0);
            name = d.getNickname();
            int productId = d.getDetailProductId();
            if (name == null || name.equals("")) {
                data.setName(owner.context.getString(R.string.fridge_name));
                // store the default name in the Device table
                d.setNickname(owner.context.getString(R.string.fridge_name));
                DeviceUtil.saveDevice(d);
            } else {
                data.setName(name);
            }
        }

        /*Refrigeration level, freezing level and smart mode from the device, else from the database*/
        List<FridgeData> fridgeList = DataSupport.where("mac=?", mac).find(FridgeData.class);
        // Both keys are checked first so that the two get calls below find attributes.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY
                && device.getAttributeMap().keySet().containsAll(Arrays.asList("201002", "201003"))) {
            HashMap<String, uSDKDeviceAttribute> attributeMap = device.getAttributeMap();
            uSDKDeviceAttribute attr201002 = attributeMap.get("201002");
            uSDKDeviceAttribute attr201003 = attributeMap.get("201003");
            String refriLevel = attr201002.getAttrvalue();
            String freezingLevel = attr201003.getAttrvalue();
            HashMap<String, String> mode = DeviceHelper.getFridgeModeNames();
            HashMap<String, String> level = DeviceHelper.getFridgeLevelNames();
            // HashMap.get returns null for a raw value absent from a table, so that level is
            // stored and shown as null.
            refriLevel = mode.get(refriLevel);
            freezingLevel = level.get(freezingLevel);
            data.setRefriLevel(refriLevel);
            data.setFreezingLevel(freezingLevel);
            data.setSmartMode(fridgeHelper.getModeName());
            data.setMac(mac);
            data.setReady(fridgeHelper.isReady());
            data.setChildLock(fridgeHelper.isOption20100Y());
            // The first live reading for this MAC is inserted; later ones update every row with
            // this MAC.
            if (fridgeList.isEmpty()) {
                data.save();
            } else {
                data.updateAll("mac=?", mac);
            }
            return data;
        } else {
            if (!fridgeList.isEmpty()) {
                FridgeData fridgeData = fridgeList.get(0);
                // Stored levels are shown, but the name comes from the current Device lookup.
                fridgeData.setName(name);
                return fridgeData;
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(FridgeData result) {
        // With no data at all, the name also shows "N/A" and the card's opacity is left unchanged.
        if (result == null) {
            holder.refrigerationLevelText.setText("N/A");
            holder.freezingLevelText.setText("N/A");
            holder.nameText.setText("N/A");
        } else {
            // Opacity follows the controller's live ready state even when result came from the
            // database.
            if (fridgeHelper.isReady()) {
                owner.setCardEnabled(holder, true);
            } else {
                owner.setCardEnabled(holder, false);
            }
            // A null name leaves the name text as it was; an empty name shows the default.
            if (result.getName() != null) {
                if (!result.getName().equals("")) {
                    holder.nameText.setText(result.getName());
                } else {
                    holder.nameText.setText(owner.context.getString(R.string.fridge_name));
                }
            }
            holder.refrigerationLevelText.setText(result.getRefriLevel());
            holder.refrigerationModeText.setText(R.string.fridge_refrigeration_mode);
            holder.freezingLevelText.setText(result.getFreezingLevel());
            holder.freezingModeText.setText(R.string.fridge_freezing_mode);
        }
    }
}
