/*
 * Controls a washing machine through a uSDKDevice. Queries read the device's attribute map and
 * treat a state as active when an attribute's value equals its own code. Commands send attribute
 * lists through execDeviceOperation and succeed only on RET_USDK_OK. setParams turns the wash
 * choices into seven keyed values and hands them to execute, which writes them into the attribute
 * map and then sends five of them. Guards nest: isPowerOn needs isReady, isStarted and isPaused
 * need isPowerOn, and pause is allowed only while started and resume only while paused.
 */
package com.meizu.lifekit.devices.haier.control;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WasherController {

    public static final String TAG = WasherController.class.getSimpleName();

    public static final String ATTRIBUTE_POWER_ON = "20g101";
    public static final String ATTRIBUTE_START = "20g103";
    public static final String ATTRIBUTE_PAUSE = "20g104";

    public static final String ATTRIBUTE_SET_WASH_MODE = "20g10d";
    public static final String ATTRIBUTE_SET_WASH_LEVEL = "20g10e";
    public static final String ATTRIBUTE_SET_WASH_TIME = "20g10f";
    public static final String ATTRIBUTE_SET_CLEANER_ON = "20g107";
    public static final String ATTRIBUTE_SET_CLEANER_OFF = "20g108";
    public static final String ATTRIBUTE_SET_SOFTENER_ON = "20g109";
    public static final String ATTRIBUTE_SET_SOFTENER_OFF = "20g10a";

    public static final String ATTRIBUTE_POWER_OFF = "20g102";

    private uSDKDevice device;

    public WasherController(uSDKDevice device) {
        this.device = device;
    }

    /**
     * Compares the code against nine fixed mode codes and returns the matching string resource
     * from context. An unrecognized code yields an empty string.
     */
    public String getModeName(String mode, Context context) {
        String modeName = "";
        if (mode.equals("30g100")) {
            modeName = context.getString(R.string.mode_common);
        } else if (mode.equals("30g101")) {
            modeName = context.getString(R.string.mode_save_water);
        } else if (mode.equals("30g102")) {
            modeName = context.getString(R.string.mode_fast);
        } else if (mode.equals("30g104")) {
            modeName = context.getString(R.string.mode_strong);
        } else if (mode.equals("30g103")) {
            modeName = context.getString(R.string.mode_textiles);
        }else if (mode.equals("30g105")) {
            modeName = context.getString(R.string.mode_standard);
        }else if (mode.equals("30g106")) {
            modeName = context.getString(R.string.mode_wool);
        }else if (mode.equals("30g107")) {
            modeName = context.getString(R.string.mode_iron);
        }else if (mode.equals("30g108")) {
            modeName = context.getString(R.string.mode_foams);
        }
        return modeName;
    }

    public boolean isReady() {
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only one key of each ON/OFF pair gets a value. For example, disinfect=true stores
     * CLEANER_ON's own code and leaves CLEANER_OFF unset, so execute later reads null for
     * CLEANER_OFF and sends CLEANER_ON. The softener pair works the same way from antibacterial.
     */
    public boolean setParams(String washMode, String washLevel, boolean dual,
                             boolean disinfect, boolean antibacterial) {

        List<String> attributesKeys = new ArrayList<String>();
        Map<String, String> valuesMap = new HashMap<String, String>();

        attributesKeys.add(ATTRIBUTE_SET_WASH_MODE);
        attributesKeys.add(ATTRIBUTE_SET_WASH_LEVEL);
        attributesKeys.add(ATTRIBUTE_SET_WASH_TIME);
        attributesKeys.add(ATTRIBUTE_SET_CLEANER_ON);
        attributesKeys.add(ATTRIBUTE_SET_CLEANER_OFF);
        attributesKeys.add(ATTRIBUTE_SET_SOFTENER_ON);
        attributesKeys.add(ATTRIBUTE_SET_SOFTENER_OFF);

        valuesMap.put(ATTRIBUTE_SET_WASH_MODE, washMode);
        valuesMap.put(ATTRIBUTE_SET_WASH_LEVEL, washLevel);
        // dual selects the wash-time value "30g102"; otherwise "30g100" is used.
        if (dual) {
            valuesMap.put(ATTRIBUTE_SET_WASH_TIME, "30g102");
        } else {
            valuesMap.put(ATTRIBUTE_SET_WASH_TIME, "30g100");
        }

        if (disinfect) {
            valuesMap.put(ATTRIBUTE_SET_CLEANER_ON, ATTRIBUTE_SET_CLEANER_ON);
        } else {
            valuesMap.put(ATTRIBUTE_SET_CLEANER_OFF, ATTRIBUTE_SET_CLEANER_OFF);
        }

        if (antibacterial) {
            valuesMap.put(ATTRIBUTE_SET_SOFTENER_ON, ATTRIBUTE_SET_SOFTENER_ON);
        } else {
            valuesMap.put(ATTRIBUTE_SET_SOFTENER_OFF, ATTRIBUTE_SET_SOFTENER_OFF);
        }

        return execute(attributesKeys, valuesMap);
    }

    /**
     * Only a null check is made here, not isReady. Each key from attributesKeys is replaced, in
     * the map returned by getAttributeMap, with a new attribute carrying valuesMap's value, or
     * null when the key has no value.
     */
    public boolean execute(List<String> attributesKeys, Map<String, String> valuesMap) {
        if (device == null) return false;

        HashMap<String, uSDKDeviceAttribute> attributeMap = device.getAttributeMap();

        for (String key : attributesKeys) {
            Logger2.log(TAG, key);
            attributeMap.remove(key);
            String value = valuesMap.get(key);
            attributeMap.put(key, new uSDKDeviceAttribute(key, value));
        }

        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();

        // Mode, level and time are always sent, in this order, followed by one attribute from the
        // cleaner pair and one from the softener pair.
        attributes.add(attributeMap.get(ATTRIBUTE_SET_WASH_MODE));
        attributes.add(attributeMap.get(ATTRIBUTE_SET_WASH_LEVEL));
        attributes.add(attributeMap.get(ATTRIBUTE_SET_WASH_TIME));

        // Requires CLEANER_ON and SOFTENER_ON to be in the map; through setParams the loop above
        // always puts both, possibly with null values. Example: disinfect=false leaves
        // CLEANER_ON's value null, so CLEANER_OFF is sent instead.
        if (attributeMap.get(ATTRIBUTE_SET_CLEANER_ON).getAttrvalue() != null) {
            attributes.add(attributeMap.get(ATTRIBUTE_SET_CLEANER_ON));
            Logger2.log(TAG, "ATTRIBUTE_CLEANER_ON");
        } else {
            attributes.add(attributeMap.get(ATTRIBUTE_SET_CLEANER_OFF));
            Logger2.log(TAG, "ATTRIBUTE_CLEANER_OFF");
        }

        if (attributeMap.get(ATTRIBUTE_SET_SOFTENER_ON).getAttrvalue() != null) {
            attributes.add(attributeMap.get(ATTRIBUTE_SET_SOFTENER_ON));
            Logger2.log(TAG, "ATTRIBUTE_SOFTENER_ON");
        } else {
            attributes.add(attributeMap.get(ATTRIBUTE_SET_SOFTENER_OFF));
            Logger2.log(TAG, "ATTRIBUTE_SOFTENER_OFF");
        }

        // The third argument is "1" here, while the single-attribute commands pass null.
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, "1");
        Logger2.log(TAG, "usdk error result ============" + ret + "==" + ret.getValue());
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean isStarted() {
        if (!isPowerOn())
            return false;

        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_START);
        if (attribute == null)
            return false;

        return attribute.getAttrvalue().equals(ATTRIBUTE_START);
    }

    public boolean isPaused() {
        if (!isPowerOn())
            return false;

        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_PAUSE);
        if (attribute == null)
            return false;

        return attribute.getAttrvalue().equals(ATTRIBUTE_PAUSE);
    }

    public boolean start() {
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_START, ATTRIBUTE_START));

        uSDKErrorConst ret = device.execDeviceOperation(attributes, 1000, null);
        Logger2.log(TAG, "start up result == " + ret + "==" + ret.getValue());
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean resume() {
        // Resuming resends the START attribute, so it is allowed only while isPaused is true.
        if (!isPaused()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_START, ATTRIBUTE_START));

        uSDKErrorConst ret = device.execDeviceOperation(attributes, 1000, null);
        Logger2.log(TAG, "start result == " + ret + "==" + ret.getValue());
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean pause() {
        // Pausing requires isStarted, which in turn requires power and readiness.
        if (!isStarted()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_PAUSE, ATTRIBUTE_PAUSE));

        uSDKErrorConst ret = device.execDeviceOperation(attributes, 1000, null);
        Logger2.log(TAG, "pause result == " + ret + "==" + ret.getValue());
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean isPowerOn() {
        if (!isReady()) return false;

        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_POWER_ON);
        if (attribute == null)
            return false;

        return attribute.getAttrvalue().equals(ATTRIBUTE_POWER_ON);
    }

    public boolean powerOn() {
        // Only readiness is checked, because isPowerOn is still false until power-on succeeds.
        if (!isReady()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_ON, null));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean stop() {
        // Sends the power-off attribute with a null value; only readiness is checked.
        if (!isReady()) return false;

        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_OFF, null));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);
        return ret == uSDKErrorConst.RET_USDK_OK;
    }

    public String getWashMode() {
        // Returns the stored mode code only while the machine is started, otherwise null.
        if (!isStarted()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_WASH_MODE);
        return attribute.getAttrvalue();
    }

    public String getWashLevel() {
        // Unlike getWashMode, the level is returned whenever the device is ready, and null when
        // the attribute is absent.
        if (!isReady()) {
            return null;
        }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_WASH_LEVEL);
        if (attribute == null) {
            return null;
        }
        return attribute.getAttrvalue();
    }
}
