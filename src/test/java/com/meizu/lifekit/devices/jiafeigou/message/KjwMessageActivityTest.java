package com.meizu.lifekit.devices.jiafeigou.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.LoopbackCameraCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KjwMessageActivityTest {

    private static JfgMsgpack.MsgData alarm(String cid, long time, String... urls) {
        JfgMsgpack.MsgData m = new JfgMsgpack.MsgData();
        m.cid = cid;
        m.time = time;
        m.urllist = Arrays.asList(urls);
        m.count = urls.length;
        return m;
    }

    @After
    public void dropSession() throws Exception {
        CameraSignIn.reset();
    }

    @Test
    public void alarmMessagesWithPicturesAreListedFromTheCloud() throws Exception {
        try (LoopbackCameraCloud cloud = new LoopbackCameraCloud("sess-msg", "200000000011")) {
            cloud.messages.add(alarm("200000000011", 1780315200L, "http://127.0.0.1:9/a1.jpg", "http://127.0.0.1:9/a2.jpg"));
            cloud.messages.add(alarm("200000000011", 1780311600L, "", ""));
            cloud.messages.add(alarm("200000000099", 1780308000L, "http://127.0.0.1:9/b1.jpg"));
            cloud.messages.add(alarm("200000000011", 1780218000L, "http://127.0.0.1:9/c1.jpg"));
            CameraSignIn.signIn(cloud);

            // as KanJiaWangActivity's message button starts it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KjwMessageActivity.class)
                    .putExtra("mac", "200000000011").putExtra("msg_count", 1);
            KjwMessageActivity activity = Robolectric.buildActivity(KjwMessageActivity.class, intent).setup().get();
            CameraSignIn.idleUntil(() -> activity.messageList.size() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            assertEquals(2, activity.adapter.getCount());
            assertEquals(1780315200L, activity.messageList.get(0).getMsgData().time);
            assertEquals(1780218000L, activity.messageList.get(1).getMsgData().time);
            assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(activity.getString(R.string.kanjiawang_load_more_data), activity.footerText.getText().toString());
            View row = activity.adapter.getView(0, null, new FrameLayout(activity));
            assertTrue(((TextView) row.findViewById(R.id.tv_time_tag)).getText().toString().contains("2026-06-01"));
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_image_2).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rl_image_3).getVisibility());
        }
    }
}
