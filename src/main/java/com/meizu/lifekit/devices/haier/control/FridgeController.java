/*
 * Controls a fridge through a uSDKDevice with one-attribute commands. Each setter first requires
 * isReady, then sends a single attribute through execDeviceOperation with a null third argument,
 * and returns true only for RET_USDK_OK. Switch-style options are turned on by sending the
 * attribute code as its own value, and the matching readers treat that same self-value as on.
 * getModeName, isSpecialModeOn and isModeReady combine the AI and rapid-freezing readers, and the
 * context is used only to load mode names.
 */
package com.meizu.lifekit.devices.haier.control;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.meizu.lifekit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FridgeController {
    private uSDKDevice device;
    private Context context;
    public FridgeController(uSDKDevice device,Context context){
        this.device = device;
        this.context = context;
    }
    /**
     * Every fridge command and reader checks this first, so a null or not-ready device yields
     * false or null without calling the SDK.
     */
    public boolean isReady(){
        return device!=null&&device.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }

    /**
     * The temperature string goes out unchanged as the 201003 value; no range check is done here.
     */
    public boolean setFreezeTemperature(String temp) {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("201003", temp));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean enableAiMode() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        // The value equals the attribute code, the same convention isAiMode reads back.
        attributeList.add(new uSDKDeviceAttribute("201005", "201005"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean setRefrigeratorTemperature(String temp) {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("201002", temp));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean enableOption201015() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("201015", "201015"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean enableRapidFreezing() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("201007", "201007"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean enableOption201017() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("201017", "201017"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Assumes the entry exists once the device is ready; any value other than "201005" means off.
     */
    public boolean isAiMode(){
        if(!isReady()) return false;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airCubePowerAttribute = attributes.get("201005");
        return airCubePowerAttribute.getAttrvalue().equals("201005");
    }

    public boolean isRapidFreezing() {
        if(!isReady()) return false;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airCubePowerAttribute = attributes.get("201007");
        return airCubePowerAttribute.getAttrvalue().equals("201007");
    }

    /**
     * AI mode wins over rapid freezing; when neither reads on, including when the device is not
     * ready, the closed-mode name is returned.
     */
    public String getModeName() {
        return isAiMode() ? context.getString(R.string.fridge_ai) :
                (isRapidFreezing() ? context.getString(R.string.fridge_rapid_freezing_name)
                        : context.getString(R.string.fridge_close_smart_mode));
    }

    public boolean isSpecialModeOn() {
        // True when either AI mode or rapid freezing reads on, with AI checked first.
        return isAiMode() ? true : (isRapidFreezing() ? true : false);
    }

    public boolean isModeReady() {
        // Sends commands, not only reads. In AI mode it sends 201015 and returns that command's
        // result; in rapid-freezing mode it sends 201017; otherwise it just returns isReady(). If
        // both modes read on, only 201015 is sent.
        return isAiMode() ? enableOption201015() : (isRapidFreezing() ? enableOption201017() : isReady());
    }

    /**
     * Same self-valued switch pattern as enableAiMode, for 20100Y; enableOption20100X below does
     * the same for 20100X.
     */
    public boolean enableOption20100Y() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("20100Y", "20100Y"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    public boolean enableOption20100X() {
        if(!isReady()) return false;
        List<uSDKDeviceAttribute> attributeList = new ArrayList<uSDKDeviceAttribute>();
        attributeList.add(new uSDKDeviceAttribute("20100X", "20100X"));
        uSDKErrorConst iRet = device.execDeviceOperation(attributeList, 0, null);
        return iRet == uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Reads 20100Y back; 20100X has no reader here.
     */
    public boolean isOption20100Y(){
        if(!isReady()) return false;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute airCubePowerAttribute = attributes.get("20100Y");
        return airCubePowerAttribute.getAttrvalue().equals("20100Y");
    }
    /**
     * Returns the raw string value of 201002, or null when the device is not ready, without
     * parsing or unit conversion.
     */
    public String getRefrigeratorTemperature(){
        if(!isReady()) return null;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute temp = attributes.get("201002");
        return temp.getAttrvalue();
    }
    /**
     * Same as getRefrigeratorTemperature, reading 201003, the attribute that setFreezeTemperature
     * writes.
     */
    public String getFreezeTemperature(){
        if(!isReady()) return null;
        Map<String,uSDKDeviceAttribute> attributes = device.getAttributeMap();
        uSDKDeviceAttribute temp = attributes.get("201003");
        return temp.getAttrvalue();
    }
}
