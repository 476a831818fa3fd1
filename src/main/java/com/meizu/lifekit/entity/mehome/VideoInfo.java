/*
 * Holds one video file record for a device SSID, persisted through LitePal because it extends
 * DataSupport. It keeps short and full file names, a thumbnail string, the size and a time. Unlike
 * AlarmImageInfo, it has no type code and no flags.
 */
package com.meizu.lifekit.entity.mehome;

import org.litepal.crud.DataSupport;

public class VideoInfo extends DataSupport{
    private String deviceSsid;	//设备SSID
    private String fileShortName;
    private String fileName;
    /**
     * The thumbnail is kept as a plain string; the class neither loads nor checks it.
     */
    private String thumbnail;
    private long fileSize;	    //文件大小
    private long time;

    public String getDeviceSsid() {
        return deviceSsid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileShortName() {
        return fileShortName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getTime() {
        return time;
    }

    public void setDeviceSsid(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileShortName(String fileShortName) {
        this.fileShortName = fileShortName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
