package com.meizu.lifekit.devices.jiafeigou.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KjwPhoneActivityTest {

    @Test
    public void talkFromLiveViewSwitchesOnMicAndSpeakerOnceVideoFlows() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000031")) {
            KanJiaWangActivity live = CameraSignIn.open("200000000031");
            View progress = live.findViewById(R.id.progress_bar);
            CameraSignIn.idleUntil(() -> progress.getVisibility() == View.GONE);
            live.findViewById(R.id.img_btn_phone).performClick();

            Intent talk = shadowOf(live).getNextStartedActivity();
            assertEquals(KjwPhoneActivity.class.getName(), talk.getComponent().getClassName());
            KjwPhoneActivity phone = Robolectric.buildActivity(KjwPhoneActivity.class, talk).setup().get();
            CameraSignIn.idleUntil(() -> phone.flowText.getText().toString().matches("[1-9][0-9]*k/s"));
            // the screen switches the audio on half a second after the video flows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            CameraSignIn.idleUntil(() -> s.camera.mike && s.camera.speaker);
            assertEquals(View.GONE, phone.coverView.getVisibility());
        }
    }
}
