/*
 * Drives an air conditioner through a uSDKDevice. Setters build a list of attribute names plus a
 * name-to-value map and hand them to sendAttributes. sendAttributes overwrites those entries in
 * the device's attribute map, then sends a fixed set of 22 attributes in one execDeviceOperation
 * call. isPowerOn and isAirConditionerModel read the same map, while the requestState methods send
 * a single attribute with a null value outside that path. Each sending method returns true only
 * when the SDK answers RET_USDK_OK.
 */
package com.meizu.lifekit.devices.haier.control;

import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirConditionerController {
    public static final String TAG = AirConditionerController.class.getSimpleName();
    /**
     * May be null; sendAttributes and the requestState methods then return false, and isPowerOn
     * returns false through isReady.
     */
    private uSDKDevice device;

    public AirConditionerController(uSDKDevice device) {
        this.device = device;
    }

    /**
     * Requires a non-null device that reports STATUS_READY; only isPowerOn checks this, because
     * the senders test for null alone.
     */
    public boolean isReady() {
        return device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }

    // ================================air conditioner====================================
    public boolean setAttr20200E(String value) {
        // The name list decides which entries are overwritten; the map only supplies their values.
        List<String> airConditionerAttr = new ArrayList<String>();
        Map<String, String> airConditionerMap = new HashMap<String, String>();
        airConditionerAttr.add("20200E");
        airConditionerMap.put("20200E", value);
        return sendAttributes(airConditionerAttr, airConditionerMap);
    }

    //    空调
    public boolean sendAttributes(List<String> attrName, Map<String, String> attrMap) {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        // Each listed name replaces its entry in the map returned by getAttributeMap; a name with
        // no key in attrMap is stored with a null value.
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        for (String name : attrName) {
            Log.d(TAG, name);
            attributes.remove(name);
            String attrValue = attrMap.get(name);
            attributes.put(name, new uSDKDeviceAttribute(name, attrValue));
        }
        // The command always carries these 22 entries in this order, edited or not, so unchanged
        // settings go out with their map values; a name absent from the map adds a null element.
        attributeList.add(attributes.get("202002"));
        attributeList.add(attributes.get("202003"));
        attributeList.add(attributes.get("202004"));
        attributeList.add(attributes.get("202005"));
        attributeList.add(attributes.get("202006"));
        attributeList.add(attributes.get("202007"));
        attributeList.add(attributes.get("202008"));
        attributeList.add(attributes.get("202009"));
        attributeList.add(attributes.get("20200a"));
        attributeList.add(attributes.get("20200j"));
        attributeList.add(attributes.get("20200k"));
        attributeList.add(attributes.get("20200l"));
        attributeList.add(attributes.get("20200m"));
        attributeList.add(attributes.get("20200n"));
        attributeList.add(attributes.get("20200o"));
        attributeList.add(attributes.get("20200D"));
        attributeList.add(attributes.get("20200E"));
        attributeList.add(attributes.get("20200F"));
        attributeList.add(attributes.get("20200G"));
        attributeList.add(attributes.get("20200H"));
        attributeList.add(attributes.get("20200I"));
        attributeList.add(attributes.get("20200J"));
        // The 0 and "19807" arguments go to the SDK as given; only RET_USDK_OK counts as success.
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, "19807");
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * 获取电源状态
     */
    public boolean isPowerOn() {
        // On means the 202002 entry holds the value "202002"; the entry must be present once the
        // device is ready.
        if (!isReady()) return false;
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airConditionerPowerAttribute = attributes.get("202002");
        return airConditionerPowerAttribute.getAttrvalue().equals("202002");
    }

    /**
     * 设置空调模式
     */
    public boolean setOperatingMode(String mode) {
        List<String> airConditionerAttr = new ArrayList<String>();
        HashMap<String, String> airConditionerMap = new HashMap<String, String>();
        // Mode 302006 first writes 20200F = 302003 and then 20200D = 302006 in the same command.
        // Any other mode changes 20200D alone; for example, "302000" sends 20200D = 302000 with
        // the rest unchanged.
        if ("302006".equals(mode)) {
            airConditionerAttr.add("20200F");
            airConditionerMap.put("20200F", "302003");
            airConditionerAttr.add("20200D");
            airConditionerMap.put("20200D", "302006");
        } else {
            airConditionerAttr.add("20200D");
            airConditionerMap.put("20200D", mode);
        }
        return sendAttributes(airConditionerAttr, airConditionerMap);
    }

    /**
     * True only when 20200D is 302000 and 20200E is 26; otherwise both entries are logged. There
     * is no isReady or null check, so the device and both entries must exist.
     */
    public boolean isAirConditionerModel() {
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airConditionerModelAttribute = attributes.get("20200D");
        uSDKDeviceAttribute airConditioner = attributes.get("20200E");
        if (airConditionerModelAttribute.getAttrvalue().equals("302000") && airConditioner.getAttrvalue().equals("26")) {
            return true;
        } else {
            Log.d(TAG, "airConditioner model " + airConditionerModelAttribute.toString());
            Log.d(TAG, "airConditioner model " + airConditioner.toString());
            return false;
        }
    }

    /**
     * Same single-attribute path as setAttr20200E, for 20200F.
     */
    public boolean setAttr20200F(String value) {
        List<String> airConditionerAttr = new ArrayList<String>();
        HashMap<String, String> airConditionerMap = new HashMap<String, String>();
        airConditionerAttr.add("20200F");
        airConditionerMap.put("20200F", value);
        return sendAttributes(airConditionerAttr, airConditionerMap);
    }

    /**
     * Sends just 202002 with a null value and a null third argument, skipping sendAttributes, so
     * the attribute map is not edited.
     */
    public boolean requestState202002() {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("202002", null));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Same single-attribute request as requestState202002, for 202001.
     */
    public boolean requestState202001() {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("202001", null));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }
}
