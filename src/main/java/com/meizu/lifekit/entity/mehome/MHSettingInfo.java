/*
 * Holds one device's setting values keyed by SSID, is persisted through LitePal and is passed
 * between Android components as a Parcelable. Every setting is an int, and the class checks no
 * ranges. writeToParcel and CREATOR.createFromParcel must handle the twelve fields in the same
 * order, because a Parcel is read back by position with no field names.
 */
package com.meizu.lifekit.entity.mehome;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class MHSettingInfo extends DataSupport implements Parcelable {

    private String deviceSsid; // device SSID
    private int snapshotAssociateVideo; // 拍照联动录像开关
    private int audioRecord;
    private int connectAuth;
    private int gensorLevel; // 感应等级
    /**
     * Three separate snapshot settings, written to the parcel right after snapshotAssociateVideo
     * in the order A, G, M.
     */
    private int voiceAsnapshot;
    private int voiceGps; // 语音GPS
    private int voicePowerDown; // 语音关机
    private int voicePowerUp; // 语音开机
    private int volume; // 音量
    private int voiceGsnapshot;
    private int voiceMsnapshot;

    public int getVoiceAsnapshot() {
        return voiceAsnapshot;
    }

    public int getVoiceGsnapshot() {
        return voiceGsnapshot;
    }

    public void setVoiceGsnapshot(int voiceGsnapshot) {
        this.voiceGsnapshot = voiceGsnapshot;
    }

    public int getVoiceMsnapshot() {
        return voiceMsnapshot;
    }

    public void setVoiceMsnapshot(int voiceMsnapshot) {
        this.voiceMsnapshot = voiceMsnapshot;
    }

    public void setVoiceAsnapshot(int voiceAsnapshot) {
        this.voiceAsnapshot = voiceAsnapshot;
    }

    public int getVoiceGps() {
        return voiceGps;
    }

    public void setVoiceGps(int voiceGps) {
        this.voiceGps = voiceGps;
    }

    public int getVoicePowerDown() {
        return voicePowerDown;
    }

    public void setVoicePowerDown(int voicePowerDown) {
        this.voicePowerDown = voicePowerDown;
    }

    public int getVoicePowerUp() {
        return voicePowerUp;
    }

    public void setVoicePowerUp(int voicePowerUp) {
        this.voicePowerUp = voicePowerUp;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getDeviceSsid() {
        return deviceSsid;
    }

    public void setDeviceSsid(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public int getSnapshotAssociateVideo() {
        return snapshotAssociateVideo;
    }

    public void setSnapshotAssociateVideo(int snapshotAssociateVideo) {
        this.snapshotAssociateVideo = snapshotAssociateVideo;
    }

    public int getAudioRecord() {
        return audioRecord;
    }

    public void setAudioRecord(int audioRecord) {
        this.audioRecord = audioRecord;
    }

    public int getConnectAuth() {
        return connectAuth;
    }

    public void setConnectAuth(int connectAuth) {
        this.connectAuth = connectAuth;
    }

    public int getGensorLevel() {
        return gensorLevel;
    }

    public void setGensorLevel(int gensorLevel) {
        this.gensorLevel = gensorLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSsid);
        dest.writeInt(audioRecord);
        dest.writeInt(connectAuth);
        dest.writeInt(gensorLevel);
        dest.writeInt(snapshotAssociateVideo);
        dest.writeInt(voiceAsnapshot);
        dest.writeInt(voiceGsnapshot);
        dest.writeInt(voiceMsnapshot);
        dest.writeInt(voiceGps);
        dest.writeInt(voicePowerDown);
        dest.writeInt(voicePowerUp);
        dest.writeInt(volume);
    }

    /**
     * The static Parcelable factory that Android looks up by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<MHSettingInfo> CREATOR = new Creator<MHSettingInfo>() {
        @Override
        public MHSettingInfo createFromParcel(Parcel source) {
            // Rebuilds the object through the default constructor and setters. If a read were out
            // of step, values such as volume and voicePowerUp would swap silently rather than
            // raise an error.
            MHSettingInfo settingInfo = new MHSettingInfo();
            settingInfo.setDeviceSsid(source.readString());
            settingInfo.setAudioRecord(source.readInt());
            settingInfo.setConnectAuth(source.readInt());
            settingInfo.setGensorLevel(source.readInt());
            settingInfo.setSnapshotAssociateVideo(source.readInt());
            settingInfo.setVoiceAsnapshot(source.readInt());
            settingInfo.setVoiceGsnapshot(source.readInt());
            settingInfo.setVoiceMsnapshot(source.readInt());
            settingInfo.setVoiceGps(source.readInt());
            settingInfo.setVoicePowerDown(source.readInt());
            settingInfo.setVoicePowerUp(source.readInt());
            settingInfo.setVolume(source.readInt());

            return settingInfo;
        }

        @Override
        public MHSettingInfo[] newArray(int size) {
            return new MHSettingInfo[size];
        }
    };
}
