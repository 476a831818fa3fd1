/*
 * Describes one picture entry for a device: its cid, the path of a picture, and two long times. It
 * implements Parcelable so it can travel between Android components. Since it is not a LitePal
 * entity, it is never saved as a row itself.
 */
package com.meizu.lifekit.entity.jiafeigou;

import android.os.Parcel;
import android.os.Parcelable;

public class KanjiawangPic implements Parcelable {
    private  String deviceCid;    //设备cid
    /**
     * These three fields have package access, which lets CREATOR assign them directly rather than
     * through the setters.
     */
    String  picUri ;  //第一帧的路径
    long videoTime;  //视频的时间begin
    long msgTime;  //消息云处理时间

    /**
     * Reads picUri, videoTime, msgTime and then deviceCid, the exact order writeToParcel writes
     * them. deviceCid comes last on both sides although it is declared first, and changing one
     * side alone would shift every value.
     */
    public static final Creator<KanjiawangPic> CREATOR = new Creator<KanjiawangPic>() {
        @Override
        public KanjiawangPic createFromParcel(Parcel source) {
            KanjiawangPic info = new KanjiawangPic();
            info.picUri = source.readString();
            info.videoTime = source.readLong();
            info.msgTime = source.readLong();
            info.deviceCid = source.readString();
            return info;
        }

        @Override
        public KanjiawangPic[] newArray(int size) {
            return new KanjiawangPic[size];
        }
    };


    public String getDeviceCid() {
        return deviceCid;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getPicUri() {
        return picUri;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setDeviceCid(String deviceCid) {
        this.deviceCid = deviceCid;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUri);
        dest.writeLong(videoTime);
        dest.writeLong(msgTime);
        dest.writeString(deviceCid);
    }
}
