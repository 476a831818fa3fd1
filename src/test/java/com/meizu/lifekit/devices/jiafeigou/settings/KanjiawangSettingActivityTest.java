package com.meizu.lifekit.devices.jiafeigou.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class KanjiawangSettingActivityTest {

    private static String text(KanjiawangSettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmSettingsAreReadFromTheCloudTheChangeIsSavedOnLeavingAndAFaultyCardIsFormatted() throws Exception {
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

            // the camera's card needs formatting: the settings are opened again and the card is formatted
            s.camera.insertSdCard();
            s.camera.sdCardFault();
            CameraSignIn.idleUntil(() -> DeviceDataUtils.findSdcardData("200000000021") != null
                    && DeviceDataUtils.findSdcardData("200000000021").getSdcardErr() != 0);
            KanjiawangSettingActivity again = Robolectric.buildActivity(KanjiawangSettingActivity.class, intent).setup().get();
            CameraSignIn.idleUntil(() -> !text(again, R.id.tv_sdcard_status).isEmpty());
            assertEquals(activity.getString(R.string.kanjiawang_sdcard_need_format), text(again, R.id.tv_sdcard_status));
            List<Thread> statusSetOn = new CopyOnWriteArrayList<>();
            ((TextView) again.findViewById(R.id.tv_sdcard_status)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence t, int start, int count, int after) { statusSetOn.add(Thread.currentThread()); }
                public void onTextChanged(CharSequence t, int start, int before, int count) { }
                public void afterTextChanged(Editable e) { }
            });
            again.findViewById(R.id.rl_sdcard).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            CameraSignIn.idleUntil(() -> text(again, R.id.tv_sdcard_status).equals(activity.getString(R.string.kanjiawang_sdcard_normal_use)));
            assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), statusSetOn);
            // the card just formatted is not offered for formatting again
            int dialogs = ShadowDialog.getShownDialogs().size();
            again.findViewById(R.id.rl_sdcard).performClick();
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void settingsThatCannotBeReadAreReportedAndTheScreenCloses() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000022")) {
            s.cloud.bind("MZ_1002", "200000000022", true); // the camera now belongs to another account: the cloud refuses its settings
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanjiawangSettingActivity.class)
                    .putExtra("kjwDevice", KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication()).getCidDataList().get(0))
                    .putExtra("mac", "200000000022");
            KanjiawangSettingActivity activity = Robolectric.buildActivity(KanjiawangSettingActivity.class, intent).setup().get();
            CameraSignIn.idleUntil(activity::isFinishing);
            assertEquals(activity.getString(R.string.kanjiawang_no_network), ShadowToast.getTextOfLatestToast());
        }
    }
}
