package com.meizu.lifekit.devices.jiafeigou.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KjwMessageActivityTest {

    @Test
    public void twoAlarmsAreListedWithTheirPicturesAndTheAlarmClipPlays() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000011")) {
            s.camera.insertSdCard();
            s.camera.motion();
            Thread.sleep(1100);
            s.camera.motion();

            // as KanJiaWangActivity's message button starts it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KjwMessageActivity.class)
                    .putExtra("mac", "200000000011").putExtra("msg_count", 2);
            KjwMessageActivity activity = Robolectric.buildActivity(KjwMessageActivity.class, intent).setup().get();
            CameraSignIn.idleUntil(() -> activity.messageList.size() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            assertEquals(2, activity.adapter.getCount());
            long newest = activity.messageList.get(0).getMsgData().time;
            assertTrue(newest > activity.messageList.get(1).getMsgData().time);
            assertEquals(activity.getString(R.string.kanjiawang_load_more_data), activity.footerText.getText().toString());
            View row = activity.adapter.getView(0, null, new FrameLayout(activity));
            CameraSignIn.idleUntil(() -> Integer.valueOf(1).equals(row.findViewById(R.id.iv_img_1).getTag()));
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_video_thumbs).getVisibility());

            row.findViewById(R.id.iv_video_thumbs).performClick();
            Intent clip = shadowOf(activity).getNextStartedActivity();
            assertEquals(newest, clip.getLongExtra("video_time", 0));
            KjwViewVideoActivity video = Robolectric.buildActivity(KjwViewVideoActivity.class, clip).setup().get();
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !video.currentTimeText.getText().toString().equals("00:00");
            });
            assertEquals(View.GONE, video.findViewById(R.id.progress_bar).getVisibility());
        }
    }
}
