package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mehome.camera.CarCameraStandIn;
import com.meizu.lifekit.devices.mehome.connection.DeviceConnection;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.entity.mehome.AlarmVideoInfo;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.plugin.PluginLoadActivity;
import com.meizu.lifekit.utils.plugin.PluginPaths;
import com.meizu.lifekit.utils.plugin.web.PluginData;
import com.meizu.lifekit.utils.widget.Switch;
import com.nostra13.universalimageloader.core.assist.FailReason;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MeHomeActivityTest {

    private static final String SSID = "M-12345";
    private final Application app = RuntimeEnvironment.getApplication();
    private CarCameraStandIn camera;
    private ActivityController<MeHomeActivity> meHome;
    private ActivityController<FullScreenActivity> fullScreen;
    private ActivityController<MeHomeSettingActivity> settings;

    @After
    public void tearDown() throws Exception {
        if (meHome != null) meHome.pause().stop().destroy();
        if (fullScreen != null) fullScreen.pause().stop().destroy();
        if (settings != null) settings.pause().stop().destroy();
        // the camera goes first: a link the app reopens meanwhile would otherwise outlive the test
        if (camera != null) camera.stop();
        DeviceConnection.getInstance().resetConnection();
        DataSupport.deleteAll(PluginData.class);
        DataSupport.deleteAll(MHDeviceInfo.class);
        DataSupport.deleteAll(Device.class);
        DataSupport.deleteAll(AlarmVideoInfo.class);
        DataSupport.deleteAll(AlarmImageInfo.class);
    }

    /** The car camera's player plugin in place. */
    private static void installPlayerPlugin() throws Exception {
        File lib = new File(PluginPaths.getLibDir(), "mehome/libplugin.so");
        lib.getParentFile().mkdirs();
        assertTrue(lib.exists() || lib.createNewFile());
        PluginData plugin = new PluginData();
        plugin.setModule("mehome");
        plugin.setRelativePath("mehome/libplugin.so");
        PluginData.save(plugin);
    }

    /** A set-up car camera, its player plugin in place and the phone on the camera's hotspot. */
    private MeHomeActivity openOnCameraHotspot() throws Exception {
        installPlayerPlugin();
        MHDeviceInfo info = new MHDeviceInfo();
        info.setDeviceSsid(SSID);
        info.setDeviceName("MeHome");
        info.setWifiType(3);
        MeHomeAlarmUtil.saveDeviceInfo(info);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(connection);
        Phone.onWifi(true);

        camera.start(app.getString(R.string.mehome_web_address), app.getString(R.string.mehome_host_address));
        Intent card = new Intent(app, MeHomeActivity.class).putExtra("mac", SSID);
        meHome = Robolectric.buildActivity(MeHomeActivity.class, card).setup();
        return meHome.get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBarConnectReadsOnTheLightBarDimmedOnTheHotspotAndFullOffIt() throws Exception {
        camera = new CarCameraStandIn();
        View connect = openOnCameraHotspot().findViewById(R.id.tv_function);
        double online = Phone.drawnContrast(connect);
        // the phone's Wi-Fi goes off: the camera is offline and Connect can be tapped
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, Phone.onWifi(false)));
        assertTrue(Phone.waitFor(() -> connect.getAlpha() == 0.8f));
        double offline = Phone.drawnContrast(connect);
        assertTrue("online " + online + ", offline " + offline, online > 2 && offline > 4.5 && offline > 3 * online);
    }

    @Test
    public void withoutThePlayerPluginTheCardFetchesItFirstAndComesBack() {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), MeHomeActivity.class).putExtra("mac", "M-12345");
        // finish() in onCreate: Android goes on to onDestroy only
        ActivityController<MeHomeActivity> controller = Robolectric.buildActivity(MeHomeActivity.class, card).create();
        MeHomeActivity activity = controller.get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3585, next.getIntExtra("detail_product_id", 0));
        Intent forward = next.getParcelableExtra("forward_intent");
        assertEquals(MeHomeActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("M-12345", forward.getStringExtra("mac"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void cardOfACameraWhoseSetUpIsGoneClosesItself() throws Exception {
        installPlayerPlugin();
        Intent card = new Intent(app, MeHomeActivity.class).putExtra("mac", SSID);
        // finish() in onCreate: Android goes on to onDestroy only
        ActivityController<MeHomeActivity> controller = Robolectric.buildActivity(MeHomeActivity.class, card).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void recordedVideoGoesFullScreenAndBackWithItsPlace() throws Exception {
        camera = new CarCameraStandIn();
        camera.record("video", "20161201090000_60.MP4", "20161201090000", new byte[16]);
        MeHomeActivity activity = openOnCameraHotspot();
        assertTrue(Phone.waitFor(() -> activity.gridAdapter.getCount() == 1));
        String recorded = "http://" + app.getString(R.string.mehome_web_address) + "/video/20161201090000_60.MP4";

        activity.gridView.performItemClick(null, 0, 0);
        assertTrue(Phone.waitFor(() -> recorded.equals(activity.lastVideoUrl) && activity.libVlc.isPlaying()));
        activity.findViewById(R.id.img_btn_all_screen).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(recorded, full.getStringExtra("vedio_url"));
        assertTrue(activity.isFinishing());
        // the camera screen goes, so its player stops before the full screen loads the video
        meHome.pause().stop().destroy();
        meHome = null;
        assertTrue(Phone.waitFor(() -> !activity.libVlc.isPlaying()));

        fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup();
        FullScreenActivity screen = fullScreen.get();
        fullScreen.windowFocusChanged(true);
        assertTrue(Phone.waitFor(() -> screen.libVlc.isPlaying()));
        assertEquals(recorded, screen.videoUrl);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.seek_bar_all_screen_progress).getVisibility());
        screen.findViewById(R.id.image_btn_operation).performClick();
        assertTrue(Phone.waitFor(() -> !screen.libVlc.isPlaying()));

        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(SSID, back.getStringExtra("mac"));
        assertEquals(recorded, back.getStringExtra("vedio_url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void liveStreamFullScreenHidesTheTimeBar() throws Exception {
        Intent full = new Intent(app, FullScreenActivity.class).putExtra("mac", SSID);
        fullScreen = Robolectric.buildActivity(FullScreenActivity.class, full).setup();
        fullScreen.windowFocusChanged(true);
        FullScreenActivity screen = fullScreen.get();
        assertEquals(screen.liveUrl, screen.videoUrl);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.seek_bar_all_screen_progress).getVisibility());
    }

    @Test
    public void alarmVideosThePushedListNamesAreDownloadedOnceTheUserLeaves() throws Exception {
        camera = new CarCameraStandIn();
        byte[] clip = "alarm clip".getBytes(StandardCharsets.UTF_8);
        camera.record("alarmvideo", "20161201090000_30.MP4", "20161201090000", clip);
        MeHomeActivity activity = openOnCameraHotspot();
        assertTrue(Phone.waitFor(camera::isLinked));
        assertTrue(Phone.waitFor(() -> DeviceConnection.getInstance().isConnected()));

        camera.send(12291, camera.list("alarmvideolist").getBytes(StandardCharsets.UTF_8));
        assertTrue(Phone.waitFor(() -> DataSupport.where("deviceSsid=?", SSID).find(AlarmVideoInfo.class).size() == 1));
        AlarmVideoInfo video = DataSupport.where("deviceSsid=?", SSID).find(AlarmVideoInfo.class).get(0);
        assertEquals(0, video.getDownloaded());

        activity.onBackPressed();
        Intent command = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            command = i;
        }
        assertEquals(LifeKitService.class.getName(), command.getComponent().getClassName());
        assertTrue(command.getBooleanExtra("download_mehome_video_enable_flag", false));
        Robolectric.buildService(LifeKitService.class, command).create().startCommand(0, 1);

        File cached = MeHomeAlarmUtil.getVideoCacheFile(video.getFileName());
        assertTrue(Phone.waitFor(() -> DataSupport.where("deviceSsid=? and downloaded=?", SSID, "1").find(AlarmVideoInfo.class).size() == 1));
        assertTrue(cached.exists());
        assertEquals("alarm clip", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void afterTheMessagesTheMenuOpensSettingsWhoseChangesTheCameraKeeps() throws Exception {
        camera = new CarCameraStandIn();
        camera.settings.put("gensor_level", 14);
        camera.record("alarm", "G20161201090010.jpg", "20161201090010", new byte[16]);
        MeHomeActivity activity = openOnCameraHotspot();
        assertTrue(Phone.waitFor(() -> DeviceConnection.getInstance().isConnected() && MeHomeAlarmUtil.countNewImages(SSID) == 1));

        activity.findViewById(R.id.iv_msg).performClick();
        ActivityController<MeHomeMessageActivity> messages = Robolectric.buildActivity(MeHomeMessageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        assertTrue(Phone.waitFor(() -> messages.get().adapter.getCount() == 1));
        messages.pause().stop().destroy();
        // a picture whose load ends once the screen's rows are collected is reported without its view
        messages.get().imageLoadListener.onLoadingFailed("http://" + app.getString(R.string.mehome_web_address) + "/alarm/G1.jpg",
                null, new FailReason(FailReason.FailType.IO_ERROR, null));

        activity.findViewById(R.id.tv_title).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_setting)).performItemClick(null, 0, 0);
        settings = Robolectric.buildActivity(MeHomeSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        MeHomeSettingActivity screen = settings.get();
        TextView level = screen.findViewById(R.id.tv_impact_sensitivity_level);
        SeekBar volume = screen.findViewById(R.id.seek_bar_volume);
        assertTrue(Phone.waitFor(() -> screen.settingInfo != null));
        assertEquals(10, volume.getProgress());
        assertEquals(app.getString(R.string.impact_sensitivity_low), level.getText().toString());

        volume.setProgress(20);
        screen.onStopTrackingTouch(volume);
        screen.findViewById(R.id.relative_layout_impact_sensitivity).performClick();
        screen.smartModeList.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.impact_sensitivity_high), level.getText().toString());
        ((Switch) screen.findViewById(R.id.switch_snapshot_associate_video)).setChecked(true);
        assertTrue(Phone.waitFor(() -> camera.settings.get("volume") == 4 && camera.settings.get("gensor_level") == 8
                && camera.settings.get("snapshot_associate_video") == 1));
    }
}
