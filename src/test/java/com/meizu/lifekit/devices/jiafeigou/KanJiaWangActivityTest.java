package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.LoopbackCameraCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KanJiaWangActivityTest {

    @After
    public void dropSession() throws Exception {
        CameraSignIn.reset();
    }

    private static JfgMsgpack.HistoryInfo clip(long begin, int duration) {
        JfgMsgpack.HistoryInfo c = new JfgMsgpack.HistoryInfo();
        c.beginTime = begin;
        c.duration = duration;
        return c;
    }

    @Test
    public void sdCardClipsAreListedAndATappedClipIsAskedForFromItsStart() throws Exception {
        try (LoopbackCameraCloud cloud = new LoopbackCameraCloud("sess-sd", "200000000041")) {
            cloud.camera.sdcard = 1;
            cloud.clips.add(clip(1780300000L, 60));
            cloud.clips.add(clip(1780303600L, 2));
            cloud.clips.add(clip(1780307200L, 120));
            CameraSignIn.signIn(cloud);
            Device device = new Device();
            device.setMac("200000000041");
            device.save();
            KanJiaWangData data = new KanJiaWangData();
            data.setDeviceCid("200000000041");
            data.setDevice(device);
            data.save();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanJiaWangActivity.class).putExtra("mac", "200000000041");
            KanJiaWangActivity activity = Robolectric.buildActivity(KanJiaWangActivity.class, intent).setup().get();
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return activity.gridAdapter.getCount() > 0 && activity.gridView.getVisibility() == View.VISIBLE
                        && activity.isTransportReady;
            });

            assertEquals(2, activity.gridAdapter.getCount());
            assertEquals(1780307200L, activity.videoList.get(0).getBeginTime());
            assertEquals(1780300000L, activity.videoList.get(1).getBeginTime());
            activity.gridView.performItemClick(null, 0, 0);
            CameraSignIn.idleUntil(() -> cloud.playback != null);
            assertEquals("200000000041", cloud.playback.cid);
            assertEquals(1780307200L, cloud.playback.time);
            shadowOf(Looper.getMainLooper()).idle(); // the switch to play-back is posted just before the request
            assertEquals(activity.getString(R.string.play_back), activity.videoTypeView.getText().toString());
        }
    }

    @Test
    public void cameraThatIsNotOnlineShowsTheConnectFailure() {
        CameraSignIn.load();
        Device device = new Device();
        device.setMac("200000000001");
        device.setNickname("Door camera");
        device.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanJiaWangActivity.class).putExtra("mac", "200000000001");
        KanJiaWangActivity activity = Robolectric.buildActivity(KanJiaWangActivity.class, intent).setup().get();

        assertEquals("Door camera", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_connect_fail).getVisibility());
        assertEquals(activity.getString(R.string.disconnected_status),
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
    }
}
