package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.entity.mehome.MHSettingInfo;
import com.meizu.lifekit.utils.timing.ResponseCallback;

class SettingParseCallback implements ResponseCallback
{
    final MeHomeSettingActivity activity;
    
    SettingParseCallback(MeHomeSettingActivity paramMeHomeSettingActivity)
    {
        activity = paramMeHomeSettingActivity;
    }
    
    @Override
    public void onSuccess(String paramString)
    {
        MHSettingInfo localMHSettingInfo = new MHSettingInfo();
        ConfigParser localConfigParser = new ConfigParser(paramString);
        localMHSettingInfo.setAudioRecord(localConfigParser.getInt("audiorecord"));
        localMHSettingInfo.setConnectAuth(localConfigParser.getInt("connectauth"));
        localMHSettingInfo.setGensorLevel(localConfigParser.getInt("gensor_level"));
        localMHSettingInfo.setSnapshotAssociateVideo(localConfigParser.getInt("snapshot_associate_video"));
        localMHSettingInfo.setVoiceAsnapshot(localConfigParser.getInt("voice_a_snapshot"));
        localMHSettingInfo.setVoiceGsnapshot(localConfigParser.getInt("voice_g_snapshot"));
        localMHSettingInfo.setVoiceMsnapshot(localConfigParser.getInt("voice_m_snapshot"));
        localMHSettingInfo.setVoiceGps(localConfigParser.getInt("voice_gps"));
        localMHSettingInfo.setVoicePowerDown(localConfigParser.getInt("voice_powerdown"));
        localMHSettingInfo.setVoicePowerUp(localConfigParser.getInt("voice_powerup"));
        localMHSettingInfo.setVolume(localConfigParser.getInt("volume"));
        activity.applySettingInfo(localMHSettingInfo);
    }
    
    @Override
    public void onFailure(String paramString) {}
}
