/*
 * Persistable record, through LitePal's DataSupport, that ties a robot's identifier and Device to
 * its CleaningRobotData. The data is stored as a JSON string in cleaningRobotData, next to a
 * transient cached object. setCleaningRobotDataObject fills both; getCleaningRobotDataObject
 * prefers the cache and otherwise parses the string. uuid and mac are kept equal, because each of
 * their setters writes both.
 */
package com.meizu.lifekit.entity.alink.cleaningrobot;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.utils.json.JsonUtils;

import org.litepal.crud.DataSupport;

public class CleaningRobotDevice extends DataSupport{
    private  String uuid;
    private  String mac;
    private String cleaningRobotData;
    private Device device;
    private transient CleaningRobotData cleaningRobotDataObject;


    public CleaningRobotDevice() {

    }



    public String getCleaningRobotData() {
        return cleaningRobotData;
    }

    /**
     * With no cached object, every call parses a new one and does not store it. Edits to that
     * object are lost unless it is passed back to setCleaningRobotDataObject. Returns null only
     * when neither the cache nor the string is set.
     */
    public CleaningRobotData getCleaningRobotDataObject() {
            if (cleaningRobotDataObject != null){
                return cleaningRobotDataObject;
            }else if (cleaningRobotData != null){
                return JsonUtils.parser.fromJson(cleaningRobotData, CleaningRobotData.class);
            }
            return null;
    }

    public Device getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCleaningRobotData(String cleaningRobotData) {
        this.cleaningRobotData = cleaningRobotData;
    }

    /**
     * Null is rejected with an AssertionError. The JSON string is built here once, so later
     * changes to the same object do not reach cleaningRobotData until this is called again.
     */
    public void setCleaningRobotDataObject(CleaningRobotData cleaningRobotDataObject) {
        if(cleaningRobotDataObject==null)
            throw new AssertionError("setCleaningRobotDataObject cleaningRobotDataObject is null");
        this.cleaningRobotDataObject = cleaningRobotDataObject;
        this.cleaningRobotData = JsonUtils.parser.toJson(cleaningRobotDataObject);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMac(String mac) {
        this.mac = mac;
        this.uuid = mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        this.mac = uuid;
    }
}
