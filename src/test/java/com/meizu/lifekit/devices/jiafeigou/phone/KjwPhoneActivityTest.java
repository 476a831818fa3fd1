package com.meizu.lifekit.devices.jiafeigou.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.talririo.publicApi.LoopbackCameraCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KjwPhoneActivityTest {

    @After
    public void dropSession() throws Exception {
        CameraSignIn.reset();
    }

    @Test
    public void talkFromLiveViewSwitchesOnMicAndSpeakerOnceVideoFlows() throws Exception {
        try (LoopbackCameraCloud cloud = new LoopbackCameraCloud("sess-talk", "200000000031")) {
            CameraSignIn.signIn(cloud);
            Device device = new Device();
            device.setMac("200000000031");
            device.setNickname("Door camera");
            device.save();
            KanJiaWangData data = new KanJiaWangData();
            data.setDeviceCid("200000000031");
            data.setDevice(device);
            data.save();

            // as the home card opens the camera
            Intent open = new Intent(RuntimeEnvironment.getApplication(), KanJiaWangActivity.class).putExtra("mac", "200000000031");
            KanJiaWangActivity live = Robolectric.buildActivity(KanJiaWangActivity.class, open).setup().get();
            View progress = live.findViewById(R.id.progress_bar);
            CameraSignIn.idleUntil(() -> progress.getVisibility() == View.GONE);
            live.findViewById(R.id.img_btn_phone).performClick();

            Intent talk = shadowOf(live).getNextStartedActivity();
            assertEquals(KjwPhoneActivity.class.getName(), talk.getComponent().getClassName());
            KjwPhoneActivity phone = Robolectric.buildActivity(KjwPhoneActivity.class, talk).setup().get();
            CameraSignIn.idleUntil(() -> phone.flowText.getText().toString().matches("[1-9][0-9]*k/s"));
            // the screen switches the audio on half a second after the video flows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CameraSignIn.idleUntil(() -> cloud.audio != null);

            assertEquals("200000000031", cloud.audio.cid);
            assertTrue(cloud.audio.mike && cloud.audio.speaker);
            assertEquals(View.GONE, phone.coverView.getVisibility());
        }
    }
}
