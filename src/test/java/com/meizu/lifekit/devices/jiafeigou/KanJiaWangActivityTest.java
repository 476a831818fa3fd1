package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KanJiaWangActivityTest {

    @After
    public void dropSession() throws Exception {
        CameraSignIn.reset();
    }

    @Test
    public void liveVideoPlaysAndTheSnapshotIsSaved() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000051")) {
            KanJiaWangActivity activity = CameraSignIn.open("200000000051");
            CameraSignIn.idleUntil(() -> activity.isTransportReady && activity.tipView.getText().toString().matches("[1-9][0-9]*k/s"));
            assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(activity.getString(R.string.real_time), activity.videoTypeView.getText().toString());

            File pictures = new File(DeviceDataUtils.pictureDir);
            activity.findViewById(R.id.img_btn_take_photo).performClick();
            assertEquals(activity.getString(R.string.kanjiawang_picture_saved), ShadowToast.getTextOfLatestToast());
            assertEquals(1, pictures.listFiles().length);
        }
    }

    @Test
    public void sdCardClipsAreListedAndATappedClipPlaysBackFromItsStart() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000041")) {
            s.camera.record(1780300000L, 60);
            s.camera.record(1780303600L, 2);
            s.camera.record(1780307200L, 120);
            s.camera.insertSdCard(); // the camera reports the card; the app keeps the report
            CameraSignIn.idleUntil(() -> DeviceDataUtils.findSdcardData("200000000041") != null);
            KanJiaWangActivity activity = CameraSignIn.open("200000000041");
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return activity.gridAdapter.getCount() > 0 && activity.gridView.getVisibility() == View.VISIBLE
                        && activity.isTransportReady;
            });

            assertEquals(2, activity.gridAdapter.getCount());
            assertEquals(1780307200L, activity.videoList.get(0).getBeginTime());
            assertEquals(1780300000L, activity.videoList.get(1).getBeginTime());
            activity.gridView.performItemClick(null, 0, 0);
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !activity.currentTimeView.getText().toString().equals("00:00");
            });
            assertEquals(activity.getString(R.string.play_back), activity.videoTypeView.getText().toString());
            assertEquals(120, ((SeekBar) activity.findViewById(R.id.seek_bar_progress)).getMax());
        }
    }

    @Test
    public void clipsAreListedOnceAfterTheCameraComesBackOnline() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000042")) {
            s.camera.record(1780300000L, 60);
            s.camera.record(1780307200L, 120);
            s.camera.insertSdCard();
            CameraSignIn.idleUntil(() -> DeviceDataUtils.findSdcardData("200000000042") != null);
            KanJiaWangActivity activity = CameraSignIn.open("200000000042");
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return activity.gridAdapter.getCount() > 0 && activity.gridView.getVisibility() == View.VISIBLE;
            });

            s.camera.offline();
            s.camera.online(); // the page asks for the clips again
            CameraSignIn.idleUntil(() -> activity.gridView.getVisibility() == View.GONE);
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return activity.gridView.getVisibility() == View.VISIBLE;
            });
            assertEquals(2, activity.gridAdapter.getCount());
        }
    }

    @Test
    public void aNameTypedWithTrailingSpacesIsSavedTrimmed() throws Exception {
        CameraSignIn.load();
        KanJiaWangActivity activity = CameraSignIn.open("200000000002");
        SdkOnGateway.chooseMenu(activity, R.string.rename);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("Garden camera          \n");
        SdkOnGateway.confirm(activity);
        assertTrue(Phone.waitFor(() -> "Garden camera".equals(DataSupport.where("mac=?", "200000000002").find(Device.class).get(0).getNickname())));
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
