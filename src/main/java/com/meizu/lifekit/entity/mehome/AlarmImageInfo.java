/*
 * Holds one image record tied to a device SSID and is persisted through LitePal, since it extends
 * DataSupport and each private field maps to a column of its table. It carries the image file's
 * short and full names, size and time, an optional linked video name and time, a type code and two
 * int flags. The class only stores and returns these values and runs no checks.
 */
package com.meizu.lifekit.entity.mehome;

import org.litepal.crud.DataSupport;

public class AlarmImageInfo extends DataSupport {
    /**
     * Codes meant for the type field; setType accepts any int, so nothing here limits type to
     * these three values.
     */
    public static final int TYPE_GESTURE = 0x10;
    public static final int TYPE_APP = 0x20;
    public static final int TYPE_ALARM = 0x30;
    private String deviceSsid;
    private String fileShortName;
    private String fileName;
    private long fileSize;
    private long time;
    private int type;
    private String videoFileName;
    private long videoTime;
    /**
     * isNew and isDeleted are kept as ints rather than booleans, and the class gives no meaning to
     * any particular value.
     */
    private int isNew;
    private int isDeleted;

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

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsNew() {
        return isNew;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public long getVideoTime() {
        return videoTime;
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

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string from every field except isDeleted, so two records that
        // differ only in that flag print the same.
        return "AlarmImageInfo{" +
                "deviceSsid='" + deviceSsid + '\'' +
                ", fileShortName='" + fileShortName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", time=" + time +
                ", type=" + type +
                ", videoFileName='" + videoFileName + '\'' +
                ", videoTime=" + videoTime +
                ", isNew=" + isNew +
                '}';
    }
}
