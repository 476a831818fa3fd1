/*
 * Drives an AirCube2 unit through a uSDKDevice using a merge-and-send scheme. setWindSpeed and
 * setFanSpeed pick attribute values, and sendAttributes overwrites them in the device's attribute
 * map, then sends 15 fixed attributes with "000001" as the third argument. isPowerOn and
 * isAirCube2Model read that map, and the requestState methods send one attribute with a null
 * value. Senders return true only on RET_USDK_OK.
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

public class AirCube2Controller {
    public static final String TAG = AirCube2Controller.class.getSimpleName();
    private uSDKDevice device;

    public AirCube2Controller(uSDKDevice device) {
        this.device = device;
    }

    /**
     * Means a non-null device reporting STATUS_READY; only isPowerOn relies on it.
     */
    public boolean isReady() {
        return device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }

    //    AirCube2
    public boolean setWindSpeed(String windSpeed) {
        List<String> airCubeAttr = new ArrayList<String>();
        HashMap<String, String> airCubeMap = new HashMap<String, String>();
        // Speeds 321001 and 321002 also write 221004 (321003 and 321004 respectively); any other
        // value writes only 221003. Example: setWindSpeed("321002") sends 221004 = 321004 and
        // 221003 = 321002.
        if ("321001".equals(windSpeed)) {
            airCubeAttr.add("221004");
            airCubeAttr.add("221003");
            airCubeMap.put("221004", "321003");
            airCubeMap.put("221003", "321001");
        } else if ("321002".equals(windSpeed)) {
            airCubeAttr.add("221004");
            airCubeAttr.add("221003");
            airCubeMap.put("221004", "321004");
            airCubeMap.put("221003", "321002");
        } else {
            airCubeAttr.add("221003");
            airCubeMap.put("221003", windSpeed);
        }
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    public boolean sendAttributes(List<String> attrName, Map<String, String> attrMap) {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        // Listed names replace their map entries and take null where attrMap has no value.
        for (String name : attrName) {
            Log.d(TAG, name);
            attributes.remove(name);
            String attrValue = attrMap.get(name);
            attributes.put(name, new uSDKDeviceAttribute(name, attrValue));
        }
        // Fixed 15-entry payload in this order, so untouched attributes go out with their map
        // values and a missing one adds a null element.
        attributeList.add(attributes.get("221001"));
        attributeList.add(attributes.get("221003"));
        attributeList.add(attributes.get("221004"));
        attributeList.add(attributes.get("221005"));
        attributeList.add(attributes.get("221006"));
        attributeList.add(attributes.get("221007"));
        attributeList.add(attributes.get("221008"));
        attributeList.add(attributes.get("221009"));
        attributeList.add(attributes.get("22100a"));
        attributeList.add(attributes.get("22100b"));
        attributeList.add(attributes.get("22100c"));
        attributeList.add(attributes.get("22100d"));
        attributeList.add(attributes.get("22100e"));
        attributeList.add(attributes.get("22100f"));
        attributeList.add(attributes.get("22100g"));
        // Only RET_USDK_OK returns true.
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, "000001");
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * 设备电源状态
     */
    public boolean isPowerOn() {
        // A not-ready or null device reads as off; otherwise on means the 221001 entry's value is
        // "221001".
        if (!isReady()) return false;
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airConditionerPowerAttribute = attributes.get("221001");
        return airConditionerPowerAttribute.getAttrvalue().equals("221001");
    }

    /**
     * Always pins 221003 to 321000 and puts the caller's value in 221004, the reverse of
     * setWindSpeed's default branch, which puts the value in 221003.
     */
    public boolean setFanSpeed(String windSpeed) {
        List<String> airCubeAttr = new ArrayList<String>();
        Map<String, String> airCubeMap = new HashMap<String, String>();
        airCubeAttr.add("221003");
        airCubeAttr.add("221004");
        airCubeMap.put("221004", windSpeed);
        airCubeMap.put("221003", "321000");
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    /**
     * Decided by 221003 alone being 321001; 221004 is used only for the log. There is no ready
     * check, so 221003 must be present, and 221004 too when the result is false.
     */
    public boolean isAirCube2Model() {
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airCubeModelAttribute = attributes.get("221003");
        uSDKDeviceAttribute airCube2WindSpeedAttr = attributes.get("221004");
        if (airCubeModelAttribute.getAttrvalue().equals("321001")) {
            return true;
        } else {
            Log.d(TAG, "airCube2 model" + airCubeModelAttribute.toString());
            Log.d(TAG, "airCube2 windSpeed" + airCube2WindSpeedAttr.toString());
        }
        return false;
    }

    /**
     * Requests 221001 alone with a null value and leaves the attribute map unedited.
     */
    public boolean requestState221001() {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("221001", null));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Same as requestState221001, for 221002.
     */
    public boolean requestState221002() {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("221002", null));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }
}
