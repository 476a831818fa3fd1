/*
 * Controls an AirCube unit through a uSDKDevice. The setters choose values for attributes 221003,
 * 221004, 221005 and 221008. sendAttributes overwrites those in the device's attribute map, then
 * sends a fixed list of ten attributes with "000001" as the third argument. isPowerOn and
 * isAirCubeModel read the same map, and the requestState methods send a single attribute with a
 * null value. Senders report success only for RET_USDK_OK.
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

public class AirCubeController {
    public static final String TAG = AirCubeController.class.getSimpleName();
    private uSDKDevice device;
    public AirCubeController(uSDKDevice device){
        this.device = device;
    }
    public boolean isReady(){
        return device!=null&&device.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }
    //    AirCube
    public boolean setFanSpeed(String modeName) {
        List<String> airCubeAttr = new ArrayList<String>();
        HashMap<String, String> airCubeMap = new HashMap<String, String>();
        // For 321000, the attributes 221005, 221004 and 221003 all become 321000. Any other value
        // sets 221003 to it and 221004 to 321005; for example, setFanSpeed("321002") sends 221003
        // = 321002 and 221004 = 321005.
        if ("321000".equals(modeName)) {
            airCubeAttr.add("221005");//湿度
            airCubeAttr.add("221004");
            airCubeAttr.add("221003");
            airCubeMap.put("221005", "321000");
            airCubeMap.put("221004", "321000");
            airCubeMap.put("221003", "321000");
        } else {
            airCubeAttr.add("221003");
            airCubeAttr.add("221004");
            airCubeMap.put("221004", "321005");
            airCubeMap.put("221003", modeName);
        }
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    //    AirCube
    public boolean sendAttributes(List<String> attrName, Map<String, String> attrMap) {
        if (device == null) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        // Listed names overwrite their entries; a name absent from attrMap is stored with a null
        // value.
        for (String name : attrName) {
            Log.d(TAG, name);
            attributes.remove(name);
            String attrValue = attrMap.get(name);
            attributes.put(name, new uSDKDeviceAttribute(name, attrValue));
        }
        // The ten entries go out in this order whether edited or not; unlike AirCube2Controller,
        // 22100c to 22100g are not part of this payload.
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
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, "000001");
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * 获取加湿器电源状态
     */
    public boolean isPowerOn() {
        // A not-ready device reads as off; otherwise on means 221001 holds "221001".
        if(!isReady()) return false;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airConditionerPowerAttribute = attributes.get("221001");
        return airConditionerPowerAttribute.getAttrvalue().equals("221001");
    }

    public boolean setHumidityMode(String modeName) {
        List<String> airCubeAttr = new ArrayList<String>();
        Map<String, String> airCubeMap = new HashMap<String, String>();
        // With 321000, this writes exactly what setFanSpeed("321000") writes; any other value
        // changes only 221004.
        if ("321000".equals(modeName)) {
            airCubeAttr.add("221005");
            airCubeAttr.add("221004");
            airCubeAttr.add("221003");
            airCubeMap.put("221005", "321000");
            airCubeMap.put("221004", modeName);
            airCubeMap.put("221003", "321000");
        } else {
            airCubeAttr.add("221004");
            airCubeMap.put("221004", modeName);
        }
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    /**
     * The model check is 221003 equal to 321000 alone; the other two entries are read only for
     * logging. There is no ready or null guard, so the entries must exist.
     */
    public boolean isAirCubeModel() {
        Map<String, uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airCubeModelAttribute = attributes.get("221003");
        uSDKDeviceAttribute airCubeHumidityAttr = attributes.get("221005");
        uSDKDeviceAttribute airCubeWindSpeedAttr = attributes.get("221004");
        if (airCubeModelAttribute.getAttrvalue().equals("321000")) {
            return true;
        } else {
            Log.d(TAG, "airCube model" + airCubeModelAttribute.toString());
            Log.d(TAG, "airCube humodity" + airCubeHumidityAttr.toString());
            Log.d(TAG, "airCube windSpeed" + airCubeWindSpeedAttr.toString());
        }
        return false;
    }

    /**
     * Always sends 221003 = 321002 and 221004 = 321005 along with the requested 221005 value, so
     * the sent 221003 is not the 321000 that isAirCubeModel tests for.
     */
    public boolean setHumidity(String modeName) {
        List<String> airCubeAttr = new ArrayList<String>();
        Map<String, String> airCubeMap = new HashMap<String, String>();
        airCubeAttr.add("221005");
        airCubeAttr.add("221003");
        airCubeAttr.add("221004");
        airCubeMap.put("221004", "321005");
        airCubeMap.put("221003", "321002");
        airCubeMap.put("221005", modeName);
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    /**
     * Sets 221008 to 321001 and 221004 to 321005; setModeOff puts 221008 back to 321000 without
     * touching 221004.
     */
    public boolean setAutoMode() {
        List<String> airCubeAttr = new ArrayList<String>();
        Map<String, String> airCubeMap = new HashMap<String, String>();
        airCubeAttr.add("221004");
        airCubeAttr.add("221008");
        airCubeMap.put("221004", "321005");
        airCubeMap.put("221008", "321001");
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    public boolean setModeOff() {
        List<String> airCubeAttr = new ArrayList<String>();
        Map<String, String> airCubeMap = new HashMap<String, String>();
        airCubeAttr.add("221008");
        airCubeMap.put("221008", "321000");
        return sendAttributes(airCubeAttr, airCubeMap);
    }

    /**
     * Sends the single attribute 221001 with a null value, bypassing sendAttributes and its
     * ten-entry payload.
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
