/*
 * Describes one client device seen by the router, keyed by MAC, with its name, IP, traffic
 * counters, speed, type, rate limits and status flags. It is both a LitePal model and an
 * Uploadable: getMac supplies the identifier, setUploaded stores the upload marker, and
 * isReUploadable reports whether a record may be sent again.
 */
package com.meizu.lifekit.entity.mzhome.routerMini;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class DeviceDetails extends DataSupport implements Uploadable{
    private String mac;
    private String devicename;
    private String ip;
    private int time;
    private int download;
    /**
     * Upload state written through the Uploadable interface and read back by getUploaded; the
     * class gives no meaning to particular values.
     */
    private int uploaded;

    private int speed;
    private String type;
    private boolean enable;
    private boolean online;
    private boolean diskaccess;
    /**
     * rxlimit and txlimit are plain ints with no unit or range enforced here.
     */
    private int rxlimit;
    private int txlimit;

    public String getDevicename() {
        return devicename;
    }

    public int getDownload() {
        return download;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public int getRxlimit() {
        return rxlimit;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTime() {
        return time;
    }

    public int getTxlimit() {
        return txlimit;
    }

    public String getType() {
        return type;
    }

    public int getUploaded() {
        return uploaded;
    }

    public boolean isDiskaccess() {
        return diskaccess;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isReUploadable() {
        return false;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDiskaccess(boolean diskaccess) {
        this.diskaccess = diskaccess;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRxlimit(int rxlimit) {
        this.rxlimit = rxlimit;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTxlimit(int txlimit) {
        this.txlimit = txlimit;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
