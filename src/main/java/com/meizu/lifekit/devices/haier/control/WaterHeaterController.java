/*
 * Controls a water heater through a uSDKDevice, sending attribute lists with execDeviceOperation
 * and reading values back from the device's attribute map. Power and mode share one attribute:
 * powerOn writes "306001" to it, powerOff writes "306000", and isModeSet treats the heater as on
 * when it holds "306001". Each setter requires isReady and isModeSet, so only the power commands
 * can be sent while the heater is off. Temperature presets are written as groups of three keys
 * chosen by the mode code, and getMode reports the current mode by checking modes three, two and
 * one in that order.
 */
package com.meizu.lifekit.devices.haier.control;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterHeaterController {

    public static final String TAG = WaterHeaterController.class.getSimpleName();

    /**
     * This key carries both the power state and the mode. ATTRIBUTE_POWER_ON below is the value
     * stored under it when the heater is on, not a key of its own.
     */
    public static final String ATTRIBUTE_POWER_ON_AND_MODE = "206001";
    public static final String ATTRIBUTE_POWER_ON = "306001";
    public static final String ATTRIBUTE_SET_MODE = "20600i";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_ONE_ONE = "20600r";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_ONE_TWO = "20600s";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_ONE_THREE = "20600D";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_TWO_ONE = "20600t";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_TWO_TWO = "20600u";
    public static final String ATTRIBUTE_TEMP_ATTR_MODE_TWO_THREE = "20600D";
    public static final String ATTRIBUTE_SET_TEMP = "206002";
    public static final String ATTRIBUTE_HEATER_WORKING = "206005";
    public static final String ATTRIBUTE_ERROR_STATUS = "606001";



    private uSDKDevice device;

    public WaterHeaterController(uSDKDevice device) {
        this.device = device;
    }

    /**
     * Builds one attribute per key in list order, with values from valuesMap, sends them together
     * with commandResult as the third argument, and logs the result. It is private and called only
     * by setTargetTemperature.
     */
    private boolean executeAttributes(List<String> attributesKeys, Map<String, String> valuesMap, String commandResult) {
        //1. 设备属性列表
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        for (String key : attributesKeys) {
            Logger2.log(TAG, "attribute====" + key);
            Logger2.log(TAG, "state ====" + valuesMap.get(key));
            attributes.add(new uSDKDeviceAttribute(key, valuesMap.get(key)));
        }
        //2. 调用接口
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, commandResult);
        Logger2.log(TAG, "usdk error result ============" + ret + "==" + ret.getValue());
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean isReady() {
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setMode(String  mode) {
        // Writes the mode code as the value of the mode attribute. Refused unless the heater is
        // already on.
        if (!isReady()) return false;
        if (!isModeSet()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_MODE, mode));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        Logger2.log(TAG, "result = " + ret);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    //按模式设置温度参数
    public boolean setTargetTemperature(String temper1,String temper2, String delayTemper, String mode) {
        if (!isReady()) return false;
        if (!isModeSet()) return false;

        device.getAttributeMap();

        // The mode argument picks the key group and the command argument. "306001" sends the
        // mode-one keys with "1", "306002" sends the mode-two keys with "2", and any other mode
        // returns false without sending anything. In both groups, temper1, temper2 and delayTemper
        // fill the first, second and third keys.
        if (mode.equals("306001")) {
            List<String> attributesKeys = new ArrayList<String>();
            Map<String, String> valuesMap = new HashMap<String, String>();
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_ONE_ONE);
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_ONE_TWO);
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_ONE_THREE);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_ONE_ONE, temper1);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_ONE_TWO, temper2);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_ONE_THREE, delayTemper);
            return executeAttributes(attributesKeys, valuesMap, "1");
        } else if (mode.equals("306002")) {
            List<String> attributesKeys = new ArrayList<String>();
            Map<String, String> valuesMap = new HashMap<String, String>();
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_TWO_ONE);
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_TWO_TWO);
            attributesKeys.add(ATTRIBUTE_TEMP_ATTR_MODE_TWO_THREE);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_TWO_ONE, temper1);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_TWO_TWO, temper2);
            valuesMap.put(ATTRIBUTE_TEMP_ATTR_MODE_TWO_THREE, delayTemper);
            return executeAttributes(attributesKeys, valuesMap, "2");
        }
        return false;
    }

    public boolean isModeSet() {
        // On means the power-and-mode attribute holds "306001". That attribute must be present
        // whenever the device is ready, because its value is read directly.
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_POWER_ON_AND_MODE);
        return attribute.getAttrvalue().equals(ATTRIBUTE_POWER_ON);
    }

    public boolean setTemperature(String temperature) {
        // Writes the single set-temperature attribute, which getCurrentTemperature later reads
        // back.
        if (!isReady()) return false;
        if (!isModeSet()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_TEMP, temperature));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        Logger2.log(TAG, "result = " + ret);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean powerOn() {
        if (!isReady()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        // Powering on writes the ON value into the shared power-and-mode key; powerOff below
        // writes "306000" to the same key.
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_ON_AND_MODE, ATTRIBUTE_POWER_ON));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        Logger2.log(TAG, "result = " + ret);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean powerOff() {
        if (!isReady()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_ON_AND_MODE, "306000"));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        Logger2.log(TAG, "result = " + ret);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public String getCurrentTemperature() {
        if (!isReady()) {
            return null;
        }
        // Reads the same attribute that setTemperature writes; returns null when the device is not
        // ready or the attribute is absent.
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_TEMP);
        return attribute == null ? null : attribute.getAttrvalue();
    }

    public String getError() {
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_ERROR_STATUS);
        return attribute == null ? null : attribute.getAttrvalue();
    }

    /**
     * The first and second values read mode one's first two preset keys, and the third and fourth
     * read mode two's first two. None of them reads the third key of either group.
     */
    public String getFirstValue() {
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_TEMP_ATTR_MODE_ONE_ONE);
        return attribute.getAttrvalue();
    }

    public String getSecondValue() {
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_TEMP_ATTR_MODE_ONE_TWO);
        return attribute.getAttrvalue();
    }

    public String getThirdValue() {
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_TEMP_ATTR_MODE_TWO_ONE);
        return attribute.getAttrvalue();
    }

    public String getFourthValue() {
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_TEMP_ATTR_MODE_TWO_TWO);
        return attribute.getAttrvalue();
    }

    /**
     * The mode queries require isModeSet and compare the mode attribute against one fixed code
     * each: "306003", "306002" or "306001".
     */
    public boolean isModeThree() {
        if (!isModeSet()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_MODE);
        return attribute.getAttrvalue().equals("306003");
    }

    public boolean isModeTwo() {
        if (!isModeSet()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_MODE);
        return attribute.getAttrvalue().equals("306002");
    }

    public boolean isModeOne() {
        if (!isModeSet()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_MODE);
        return attribute.getAttrvalue().equals("306001");
    }

    public String getMode() {
        // Checks mode three, then two, then one. Returns null when the heater is off or the mode
        // attribute holds none of these codes.
        if (isModeThree()) return "306003";
        else if (isModeTwo()) return "306002";
        else if (isModeOne()) return "306001";
        else return null;
    }

    public boolean isHeaterOn() {
        // isHeaterOn and isHeaterOff test the working attribute for "306001" and "306002"; any
        // other value makes both return false.
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_HEATER_WORKING);
        return attribute.getAttrvalue().equals("306001");
    }

    public boolean isHeaterOff() {
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_HEATER_WORKING);
        return attribute.getAttrvalue().equals("306002");
    }
}
