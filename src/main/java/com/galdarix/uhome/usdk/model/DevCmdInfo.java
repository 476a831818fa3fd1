/*
 * Plain holder for one device command: the target device id or MAC, or a group name with a group
 * flag, plus a command code, serial number, data string and a raw command list. setData ignores
 * null so data is never null. The mac and groupName fields start as "" but their setters accept
 * null.
 */
package com.galdarix.uhome.usdk.model;

import java.util.List;

public class DevCmdInfo {

    private boolean groupCmd;

    private List cmdList;

    private int serialNumber;

    private String devId;

    private int cmdCode;

    private String mac = "";

    private String groupName = "";

    private String data = "";


    public int getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(int cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }


    public void setCmdList(List cmdList) {
        // The caller's list is stored by reference, so later changes made through either reference
        // affect the other.
        this.cmdList = cmdList;
    }

    public void setGroupCmd(boolean isGroupCmd) {
        this.groupCmd = isGroupCmd;
    }


    public String getDevId() {
        return devId;
    }


    public void setData(String data) {
        // A null argument keeps the previous value, so getData never returns null.
        if (data != null) {
            this.data = data;
        }
    }

    public void setSerialNumber(int sn) {
        this.serialNumber = sn;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param groupName
     *            the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param mac
     *            the mac to set
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @return the isGroupCmd
     */
    public boolean isGroupCmd() {
        return groupCmd;
    }

    /**
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    public List getCmdList() {
        return cmdList;
    }

    /**
     * @return the sn
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        // The output covers the group flag, list, serial number, MAC, group name and data, but not
        // devId or cmdCode.
        return "DevCmdInfo [isGroupCmd=" + groupCmd + ", cmdList=" + cmdList
                + ", sn=" + serialNumber + ", mac=" + mac
                + ", groupName=" + groupName + ", data=" + data + "]";
    }

}
