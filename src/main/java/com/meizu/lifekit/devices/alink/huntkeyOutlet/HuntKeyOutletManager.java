/*
 * Keeps one manager per key string and links the outlet's remote requests to local records and
 * listeners. Power and status requests go out through DeviceRequestHelper with an
 * OutletStatusListener. Its answers are saved into the LitePal OutletDevice row and passed to the
 * registered OutletStatusCallbacks. A count of power commands lets a status answer be dropped when
 * a power command was sent after the status was asked. Static helpers build the shared power-on,
 * power-off and empty action maps and keep a TimingCase's time-work flags and action params in
 * step.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.ResponseValue;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class HuntKeyOutletManager {
    /**
     * One manager per key, created lazily by getInstance and never removed from this map.
     */
    private static Map<String, HuntKeyOutletManager> instances;
    private static Map<String, Object> powerOnParams;
    private static Map<String, Object> powerOffParams;
    /**
     * Each of these maps is created once and the same instance is handed to every caller, so
     * editing one changes it for every timing case that holds it.
     */
    private static Map<String, Object> emptyParams;

    /**
     * Cache of device rows by uuid, filled by findDevice so repeated lookups skip the database.
     */
    private Map<String, OutletDevice> devices;
    private ALinkBusiness.IListener statusListener;
    List<OutletStatusCallback> callbacks;
    int commands; // power commands sent

    static {
        instances = new HashMap();
    }

    public HuntKeyOutletManager() {
        this.callbacks = new ArrayList();
        this.devices = new HashMap();
        // A single listener with count 0 serves all setPower requests; the count is only compared
        // for status answers, so power-command answers are never filtered out.
        this.statusListener = new OutletStatusListener(this, 0);
    }

    /**
     * HashMap accepts a null key, so a null uuid gets its own manager too.
     */
    public static HuntKeyOutletManager getInstance(String uuid) {
        if (instances.get(uuid) == null) {
            instances.put(uuid, new HuntKeyOutletManager());
        }
        return instances.get(uuid);
    }

    public static Map<String, Object> getPowerOnParams() {
        if (powerOnParams != null) {
            return powerOnParams;
        }
        powerOnParams = new HashMap();
        Map<String, String> valueMap = new HashMap();
        valueMap.put("value", "1");
        // Result shape: {"OnOff_Power": {"value": "1"}}.
        powerOnParams.put("OnOff_Power", valueMap);
        return powerOnParams;
    }

    /**
     * Only the values "1" and "0" mark the area as working; any other value clears the flag, and a
     * null map leaves it unchanged. A map without a "value" entry throws NullPointerException on
     * the equals call.
     */
    private static void applyTimeWork(TimingCase.TimeArea area, Map<String, String> paramsPower) {
        if (paramsPower != null) {
            if (paramsPower.get("value").equals("1") || paramsPower.get("value").equals("0")) {
                area.setIsTimeWork(true);
            } else {
                area.setIsTimeWork(false);
            }
        }
    }

    /**
     * The inverse of refreshTimeWork: a working start area gets power-on params, a working end
     * area gets power-off params, and any area that is not working gets the shared empty map.
     */
    public static void applyActionParams(TimingCase timingCase) {
        if (timingCase.getStartTimeArea().isTimeWork()) {
            timingCase.setStartActionParams(getPowerOnParams());
        } else {
            timingCase.setStartActionParams(getEmptyParams());
        }
        if (timingCase.getEndTimeArea().isTimeWork()) {
            timingCase.setEndActionParams(getPowerOffParams());
        } else {
            timingCase.setEndActionParams(getEmptyParams());
        }
    }

    // Stores the confirmed power state in the local device record.
    void setPowerLocal(boolean on, String uuid) {
        // Also reached once per registered callback from OutletStatusListener, each time rewriting
        // the same value.
        OutletDevice dev = findDevice(uuid);
        ResponseValue value = new ResponseValue();
        if (on) {
            value.setValue("1");
        } else {
            value.setValue("0");
        }
        // Re-reads the stored JSON, replaces only OnOff_Power and writes it back, so the other
        // stored fields stay as they were.
        OutletData data = JsonUtils.Converter.fromJson(dev.getOutletData(), OutletData.class);
        data.setOnOff_Power(value);
        dev.setOutletData(data.toString());
        dev.updateAll("uuid=?", uuid);
    }

    public static Map<String, Object> getPowerOffParams() {
        if (powerOffParams != null) {
            return powerOffParams;
        }
        powerOffParams = new HashMap();
        Map<String, String> valueMap = new HashMap();
        valueMap.put("value", "0");
        powerOffParams.put("OnOff_Power", valueMap);
        return powerOffParams;
    }

    /**
     * Derives each area's time-work flag from its action params. For example, start params
     * {"OnOff_Power":{"value":"1"}} set the start area working; params without an OnOff_Power
     * entry pass null and leave the flag as it was.
     */
    public static void refreshTimeWork(TimingCase timingCase) {
        if (timingCase.getStartActionParams() != null) {
            applyTimeWork(timingCase.getStartTimeArea(), (Map) timingCase.getStartActionParams().get("OnOff_Power"));
        }
        if (timingCase.getEndActionParams() != null) {
            applyTimeWork(timingCase.getEndTimeArea(), (Map) timingCase.getEndActionParams().get("OnOff_Power"));
        }
    }

    private OutletDevice findDevice(String uuid) {
        OutletDevice dev = this.devices.get(uuid);
        if (dev == null) {
            // A cache miss queries by uuid and takes the first row; with no matching row, get(0)
            // throws IndexOutOfBoundsException.
            dev = DataSupport.where("uuid=?", uuid).find(OutletDevice.class).get(0);
            this.devices.put(uuid, dev);
        }
        return dev;
    }

    public static Map<String, Object> getEmptyParams() {
        if (emptyParams != null) {
            return emptyParams;
        }
        emptyParams = new HashMap();
        return emptyParams;
    }

    /**
     * Merges a status report into the stored data. Uuid, online state and power come from the
     * report, other stored fields are kept, and a device with no stored data starts from an empty
     * OutletData.
     */
    final void saveStatus(String json) {
        OutletData data = JsonUtils.Converter.fromJson(json, OutletData.class);
        OutletDevice dev = findDevice(data.getUuid());
        OutletData devData = dev.getOutletData() != null ? JsonUtils.Converter.fromJson(dev.getOutletData(), OutletData.class) : new OutletData();
        devData.setUuid(data.getUuid());
        devData.setOnlineState(data.getOnlineState());
        devData.setOnOff_Power(data.getOnOff_Power());
        dev.setOutletData(devData.toString());
        dev.updateAll("uuid=?", data.getUuid());
    }

    public void subscribeStatus(ALinkBusiness.IListener listener, String uuid) {
        Map<String, Object> params = new HashMap();
        params.put("uuid", uuid);
        // The answer goes to the given listener, not to this manager's callbacks.
        DeviceRequestHelper.subscribeDevice(listener, params);
    }

    public void addCallback(OutletStatusCallback callback) {
        this.callbacks.add(callback);
    }

    public void setPower(String uuid, boolean on) {
        Map<String, Object> params = new HashMap();
        params.put("uuid", uuid);
        Map<String, String> powerParams = new HashMap();
        if (on) {
            powerParams.put("value", "1");
        } else {
            powerParams.put("value", "0");
        }
        params.put("OnOff_Power", powerParams);
        // Incremented before sending, so any status query issued earlier holds an older count. For
        // example, queryStatus at count 2, then setPower raises it to 3; that query's answer
        // carries 2, which is not 3, so it is ignored.
        commands++;
        DeviceRequestHelper.setDeviceStatus(this.statusListener, params);
    }

    public void unsubscribeStatus(ALinkBusiness.IListener listener, String uuid) {
        Map<String, Object> params = new HashMap();
        params.put("uuid", uuid);
        DeviceRequestHelper.unsubscribeDevice(listener, params);
    }

    public void removeCallback(OutletStatusCallback callback) {
        this.callbacks.remove(callback);
    }

    public void queryStatus(String uuid) {
        Map<String, Object> params = new HashMap();
        params.put("uuid", uuid);
        // Each query gets its own listener, stamped with the count at the moment it is sent.
        DeviceRequestHelper.getDeviceStatus(new OutletStatusListener(this, commands), params);
    }

    public void setBind(String json, boolean bind) {
        // The JSON is parsed only for its uuid; the flag is stored as the string "true" or
        // "false".
        OutletData data = JsonUtils.Converter.fromJson(json, OutletData.class);
        OutletDevice dev = findDevice(data.getUuid());
        dev.setBind(String.valueOf(bind));
        dev.updateAll("uuid=?", data.getUuid());
    }
}
