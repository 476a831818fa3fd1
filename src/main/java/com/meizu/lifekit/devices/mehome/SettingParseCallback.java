/*
 * Turns a settings response into an MHSettingInfo: a ConfigParser reads each named integer key
 * from the response text, each value goes to the matching setter, and the filled object is handed
 * to the activity through applySettingInfo.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.entity.mehome.MHSettingInfo;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class SettingParseCallback implements ResponseCallback
{
    final MeHomeSettingActivity activity;
    
    SettingParseCallback(MeHomeSettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String response)
    {
        MHSettingInfo settingInfo = new MHSettingInfo();
        ConfigParser parser = new ConfigParser(response);
        settingInfo.setAudioRecord(parser.getInt("audiorecord"));
        settingInfo.setConnectAuth(parser.getInt("connectauth"));
        settingInfo.setGensorLevel(parser.getInt("gensor_level"));
        settingInfo.setSnapshotAssociateVideo(parser.getInt("snapshot_associate_video"));
        settingInfo.setVoiceAsnapshot(parser.getInt("voice_a_snapshot"));
        settingInfo.setVoiceGsnapshot(parser.getInt("voice_g_snapshot"));
        settingInfo.setVoiceMsnapshot(parser.getInt("voice_m_snapshot"));
        settingInfo.setVoiceGps(parser.getInt("voice_gps"));
        settingInfo.setVoicePowerDown(parser.getInt("voice_powerdown"));
        settingInfo.setVoicePowerUp(parser.getInt("voice_powerup"));
        settingInfo.setVolume(parser.getInt("volume"));
        // Called only after every key has been read, so the activity receives one complete object.
        activity.applySettingInfo(settingInfo);
    }
    
    /**
     * A failed request applies nothing, so the activity keeps whatever settings it already had.
     */
    @Override
    public void onFailure(String response) {}
}
