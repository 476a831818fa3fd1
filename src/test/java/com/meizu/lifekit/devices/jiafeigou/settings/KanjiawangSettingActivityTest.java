package com.meizu.lifekit.devices.jiafeigou.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KanjiawangSettingActivityTest {

    private static String text(KanjiawangSettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmSettingsAreReadFromTheCloudAndTheChangeIsSavedOnLeaving() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000021")) {
            JfgMsgpack.MsgCidSetReq alarm = s.camera.settings;
            alarm.warn_begin_time = AlarmInfo.parseTime("08:30");
            alarm.warn_end_time = AlarmInfo.parseTime("23:05");
            alarm.warn_week = 124;
            alarm.sound = 1;
            alarm.auto_record = 1;

            // as KanJiaWangActivity's menu (DeviceMenuClickListener) starts it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanjiawangSettingActivity.class)
                    .putExtra("kjwDevice", KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication()).getCidDataList().get(0))
                    .putExtra("mac", "200000000021");
            ActivityController<KanjiawangSettingActivity> controller =
                    Robolectric.buildActivity(KanjiawangSettingActivity.class, intent).setup();
            KanjiawangSettingActivity activity = controller.get();
            CameraSignIn.idleUntil(() -> text(activity, R.id.tv_time).equals("08:30-23:05"));

            assertEquals(activity.getString(R.string.workday), text(activity, R.id.tv_day));
            assertEquals(activity.getString(R.string.kanjiawang_dog_sound), text(activity, R.id.tv_warning_voice_setting));
            assertEquals(activity.getString(R.string.kanjiawang_all_day), text(activity, R.id.tv_auto_video_limit));
            assertEquals(activity.getString(R.string.kanjiawang_no_sdcard), text(activity, R.id.tv_sdcard_status));
            CompoundButton sw = (CompoundButton) activity.findViewById(R.id.switch_intelligence_warning);
            assertTrue(sw.isChecked());

            sw.setChecked(false);
            controller.pause().stop();
            CameraSignIn.idleUntil(() -> alarm.warn_enable == 0);
            assertEquals(AlarmInfo.parseTime("08:30"), alarm.warn_begin_time);
            assertEquals(AlarmInfo.parseTime("23:05"), alarm.warn_end_time);
            assertEquals(124, alarm.warn_week);
            assertEquals(1, alarm.sound);
            assertEquals(1, alarm.auto_record);
            assertFalse(activity.device.alarmInfo.isEnabled);
        }
    }
}
