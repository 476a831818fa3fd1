/*
 * Drives an oven through the uSDK device object. Each command method builds a list of
 * uSDKDeviceAttribute entries, hands it to execDeviceOperation and returns true only when the call
 * returns RET_USDK_OK. State queries read the device's attribute map and treat a state as active
 * when the attribute's value equals its own key code. Guards chain: isReady needs a non-null
 * device in STATUS_READY, isPowerOn needs isReady, and isCooking needs isPowerOn, so most commands
 * return false before anything is sent. startRoast and executeAttributes have no readiness guard
 * of their own; startRoastTimed adds it before delegating.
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

public class OvenController {

    private static final String TAG = OvenController.class.getSimpleName();

    /**
     * These codes are sent as the keys of uSDKDeviceAttribute. Several commands also send the code
     * itself as the value, and the is* queries compare the stored value against that same code.
     */
    public static final String ATTRIBUTE_POWER_ON = "20v001";
    public static final String ATTRIBUTE_POWER_OFF = "20v002";
    public static final String ATTRIBUTE_START = "20v003";
    public static final String ATTRIBUTE_PAUSE = "20v004";
    public static final String ATTRIBUTE_STOP = "20v00a";
    public static final String ATTRIBUTE_SET_BAKE_KEEPWARM = "20v009";
    public static final String ATTRIBUTE_SET_BAKE_ON = "20v020";
    public static final String ATTRIBUTE_SET_LIGHT =  "20v021";
    public static final String ATTRIBUTE_SET_BAKE_WAY = "20v00q";
    public static final String ATTRIBUTE_SET_BAKE_TIME = "20v00F";
    public static final String ATTRIBUTE_SET_BAKE_HOUR = "20v00U";
    public static final String ATTRIBUTE_SET_BAKE_MINUTE = "20v020";
    public static final String ATTRIBUTE_SET_BAKE_NEEDLE ="20v01o";
    public static final String ATTRIBUTE_SET_PROGRAM = "20v00e";
    public static final String ATTRIBUTE_SET_BAKE_TEMPERATURE =  "20v00g";
    public static final String ATTRIBUTE_SET_LOCK_ON = "20v022";
    public static final String ATTRIBUTE_FIRE_ON = "20v00o";
    public static final String ATTRIBUTE_BAKE_TIME = "20v00f"; //烹饪时间



    /**
     * Held for the controller's lifetime. It may be null, in which case isReady is false and every
     * guarded method returns false or its default.
     */
    private uSDKDevice    device;

    public OvenController(uSDKDevice device) {
        this.device = device;
    }

    /**
     * Builds one attribute per key, in the order of attributesKeys, taking each value from
     * valuesMap (a key missing from the map gets a null value). It then sends them all in a single
     * execDeviceOperation with commandResult as the third argument. No readiness check is made, so
     * the device must already be non-null when this is called.
     */
    public boolean executeAttributes(List<String> attributesKeys, Map<String, String> valuesMap, String commandResult) {
        //1. 设备属性列表
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        for (String key : attributesKeys) {
            Logger2.log(TAG, "attribute====" + key);
            Logger2.log(TAG, "state ====" + valuesMap.get(key));
            attributes.add(new uSDKDeviceAttribute(key, valuesMap.get(key)));
        }
        //2. 调用接口
        uSDKErrorConst ret =  device.execDeviceOperation( attributes,0,commandResult);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }


  //打开烤箱
    public boolean enable() {
        // Only readiness is checked, because power-on has to be sendable while isPowerOn is still
        // false.
        if (!isReady()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        // Power commands carry a null value, so only the key selects the action.
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_ON, null));
        uSDKErrorConst ret = device.execDeviceOperation(attributes, 0, null);

        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return  false ;
        }

    }
    //关闭烤箱
    public boolean powerOff() {
        if (!isReady()) return false;
    List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_POWER_OFF, null));
        uSDKErrorConst ret = device.execDeviceOperation( attributes,0,null);

        Logger2.log(TAG, ret.getValue());
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
             return  false;
        }
    }

    //停止烹饪
    public boolean stopRoast() {
        // Stop requires power but not cooking, so it can be sent from an idle, powered oven.
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_STOP, null));
        uSDKErrorConst ret = device.execDeviceOperation( attributes,0,null);
        Logger2.log(TAG,"usdk error result ============"+ret);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }
    //设置保温功能
    public boolean setKeepWarm() {
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_BAKE_KEEPWARM, null));
        uSDKErrorConst ret = device.execDeviceOperation( attributes,0,null);
        Logger2.log(TAG,"usdk error result ============"+ret );
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }
    //设置烘焙
    public boolean setRoastOn() {
        // Fails unless cooking is in progress, meaning the START attribute currently holds its own
        // code.
        if (!isReady() || !isPowerOn() || !isCooking()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        // Unlike keep-warm and child lock, this command sends its own code as the value instead of
        // null.
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_BAKE_ON, ATTRIBUTE_SET_BAKE_ON));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 0, null);
        Logger2.log(TAG,"usdk error result ============"+ ret);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }

    //开灯、关灯
    public boolean setLight() {
        // No separate isReady call is needed here, because isPowerOn already returns false when
        // the device is not ready.
        if ( !isPowerOn() || !isCooking()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_LIGHT,  "20V021"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 0, null);
        Logger2.log(TAG,"usdk error result ============"+ ret);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }


    //儿童锁
    public boolean setChildLock() {
        if (!isReady() || !isPowerOn() || !isCooking()) return false;
       List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_LOCK_ON, null));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 0, null);
        Logger2.log(TAG,"usdk error result ============"+ ret);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }

    //关闭保温、烘焙、儿童锁：命令码带非自身的值
    public boolean turnOffLight() {
        // Sends the keep-warm attribute with value "0" through switchOff. The next two wrappers
        // send the bake-on and child-lock attributes in the same way.
        return switchOff(ATTRIBUTE_SET_BAKE_KEEPWARM);
    }

    public boolean turnOffFan() {
        return switchOff(ATTRIBUTE_SET_BAKE_ON);
    }

    public boolean turnOffRollFork() {
        return switchOff(ATTRIBUTE_SET_LOCK_ON);
    }

    /**
     * Shared off path: requires the oven to be ready and powered, sends the given attribute with
     * value "0", and compares the result with RET_USDK_OK directly, without logging.
     */
    private boolean switchOff(String attribute) {
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(attribute, "0"));
        return device.execDeviceOperation(attributes, 0, null) == uSDKErrorConst.RET_USDK_OK;
    }

    //定时功能
    public boolean setTimer() {
        if (!isReady() || !isPowerOn() || !isCooking()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        // The timer code has no named constant and is sent with a null value.
        attributes.add(new uSDKDeviceAttribute("20v023", null));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 0, null);
        Logger2.log(TAG,"usdk error result ============"+ ret);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return  true;
        }else {
            return  false;
        }
    }



    //判断是否为烹饪状态
    public boolean isCooking() {
        if (!isReady() || !isPowerOn()) return false;
        // Reads the attribute map; cooking means the START attribute's value equals "20v003".
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_START);
        Logger2.log(TAG, String.valueOf(attribute));
        // A device that has not reported this attribute counts as not cooking.
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals(ATTRIBUTE_START);
    }

    //判断是否为暂停状态
    public boolean isPaused() {
        if (!isReady() || !isPowerOn()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_PAUSE);
        Logger2.log(TAG, String.valueOf(attribute));
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals(ATTRIBUTE_PAUSE);
    }

    //判断是否为保温
    public boolean isKeepWarmOn() {
        // The keep-warm, roast and child-lock queries require only readiness, not power, so they
        // can return true while isPowerOn is false.
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_BAKE_KEEPWARM);
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals(ATTRIBUTE_SET_BAKE_KEEPWARM);
    }

    //判断是否为烘焙
    public boolean isRoastOn() {
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_BAKE_ON);
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals(ATTRIBUTE_SET_BAKE_ON);
    }
    //判断儿童锁是否打开
    public boolean isChildLockOn() {
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get( ATTRIBUTE_SET_LOCK_ON);
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals( ATTRIBUTE_SET_LOCK_ON);
    }



    //判断电源是否打开  ATTRIBUTE_POWER_ON
    public boolean isPowerOn() {
        // Power on means the POWER_ON attribute holds its own code; an absent attribute counts as
        // off.
        if (!isReady()) return false;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get( ATTRIBUTE_POWER_ON);
        if (attribute == null) return false;
        return attribute.getAttrvalue().equals( ATTRIBUTE_POWER_ON);
    }

    //烤箱启动代码
    public boolean start() {
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_START, ATTRIBUTE_START));
        // Start and pause pass 1000 as the second execDeviceOperation argument, where the power
        // and feature commands pass 0.
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        Logger2.log(TAG, "start up result == " + ret + "==" + ret.getValue());
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }


    }

    //暂停
    public boolean pause() {
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_PAUSE, ATTRIBUTE_PAUSE));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        Logger2.log(TAG, "start up result == " + ret + "==" + ret.getValue());
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }

    }

    //获取烹饪模式
    public String getMode() {
        // Returns the raw program value, for example "30v0Mf" after setProgramF succeeds. Returns
        // null when power is off or the attribute is absent.
        if (!isPowerOn()) return null;
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_PROGRAM );
        if (attribute == null) return null;
        return attribute.getAttrvalue();
    }

    //设置烤箱烹饪模式
    public boolean setProgramF(){
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        // Each setProgram variant writes a different fixed value to the same program attribute;
        // only the value string differs between them.
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_PROGRAM, "30v0Mf"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }

    public boolean setProgramE(){
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_PROGRAM, "30v0Me"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }

    public boolean setProgramG(){
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_PROGRAM, "30v0Mg"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }

    public boolean setProgramA(){
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_PROGRAM, "30v0Ma"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }

    public boolean setProgramB(){
        if (!isReady() || !isPowerOn()) return false;
        List<uSDKDeviceAttribute> attributes = new ArrayList<uSDKDeviceAttribute>();
        attributes.add(new uSDKDeviceAttribute(ATTRIBUTE_SET_PROGRAM, "30v0Mb"));
        uSDKErrorConst ret = device.execDeviceOperation( attributes, 1000, null);
        if (ret == uSDKErrorConst.RET_USDK_OK ){
            return true;
        }else {
            return false;
        }
    }

    //获取烤箱烹饪温度
    public String getTemperature(){
        String temp;
        // Falls back to "140" both when the oven is not cooking and when the temperature attribute
        // is missing. Otherwise it returns the stored value unchanged.
        if (isCooking()) {
            uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_SET_BAKE_TEMPERATURE);
            if (attribute == null) temp = "140";
            else temp = attribute.getAttrvalue();
        }else {
            temp = "140";
        }
        return temp;
    }

    //获取烹饪时间
    public String getTime(){
        // Defaults to "01:30" when power is off or the cooking-time attribute is absent; otherwise
        // it returns the stored string unchanged.
        if (!isPowerOn()) {
            return "01:30";
            }
        uSDKDeviceAttribute attribute = device.getAttributeMap().get(ATTRIBUTE_BAKE_TIME);
        if (attribute == null) return "01:30";
            return attribute.getAttrvalue();
    }

    public boolean isReady() {
        // Root guard that every other check builds on, so a null device gives false instead of an
        // exception.
        if (device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            return true;
        } else {
            return false;
        }
    }

    //烤箱烹饪模式的开始烹饪
    public boolean startRoast(String joinTemper,String joinTime) {
        // Six attributes are sent in this list order, in one operation, with "1" as the command
        // argument.
        List<String> attributesKeys = new ArrayList<String>();
        Map<String, String> valuesMap = new HashMap<String, String>();

        attributesKeys.add(ATTRIBUTE_FIRE_ON);

        attributesKeys.add(ATTRIBUTE_SET_BAKE_WAY);

        //烤箱烹饪的时间
        attributesKeys.add(ATTRIBUTE_SET_BAKE_TIME);
        attributesKeys.add(ATTRIBUTE_SET_BAKE_HOUR);

        attributesKeys.add(ATTRIBUTE_SET_BAKE_MINUTE);
        attributesKeys.add(ATTRIBUTE_SET_BAKE_NEEDLE); //探针

        // Fixed values: fire on as "1", hour as "1", minute as its own code, and needle as
        // "30v002". Only the bake-way and bake-time values come from the caller.
        valuesMap.put(ATTRIBUTE_FIRE_ON, "1");

        Logger2.log(TAG,"roast other way == " + joinTemper );
        // joinTemper is stored under the bake-way attribute, not the temperature attribute.
        valuesMap.put(ATTRIBUTE_SET_BAKE_WAY,  joinTemper);

        valuesMap.put(ATTRIBUTE_SET_BAKE_TIME, joinTime);

        valuesMap.put(ATTRIBUTE_SET_BAKE_HOUR, "1");

        valuesMap.put(ATTRIBUTE_SET_BAKE_MINUTE, ATTRIBUTE_SET_BAKE_MINUTE);
        valuesMap.put(ATTRIBUTE_SET_BAKE_NEEDLE,"30v002");


        return executeAttributes( attributesKeys, valuesMap, "1");
    }


    //开始烹饪，延时参数未使用
    public boolean startRoastTimed(String joinTemper,String joinTime,String joinDelayHour,String joinDelayMinute) {

        // Adds the ready and power guards that startRoast lacks, then delegates to it.
        if (!isReady()|| !isPowerOn()) return false;

        device.getAttributeMap();

        return startRoast(joinTemper, joinTime);
    }




}
