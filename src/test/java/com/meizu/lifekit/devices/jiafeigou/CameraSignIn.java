package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.talririo.cloud.CameraCloudStandIn;
import com.talririo.cloud.CameraStandIn;
import com.talririo.jfglibrary.constants.Constants;
import com.talririo.publicApi.JfgCommand;
import com.talririo.publicApi.JniPlay;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helper: the stand-in camera cloud and a camera (stubs/) that the camera SDK points at, and the app's session. */
public final class CameraSignIn implements AutoCloseable {

    public static final String ACCOUNT = "MZ_1001";
    public final CameraCloudStandIn cloud = new CameraCloudStandIn(0);
    public final CameraStandIn camera;

    /** The cloud and a camera waiting to be set up; the process-wide SDK objects of an earlier test are dropped. */
    public CameraSignIn(String cid) throws Exception {
        cloud.start();
        camera = new CameraStandIn(cloud, cid, "AA:BB:CC:DD:EE:FF");
        camera.start(0);
        Constants.YUN_ADDR = "127.0.0.1";
        Constants.CONFERENCE_PORT = cloud.port();
        Constants.UDP_PROT = camera.port();
        dropSdk();
        reset();
    }

    /** A camera added earlier (online, bound to the account) and the app's session signed in with it listed. */
    public static CameraSignIn added(String cid) throws Exception {
        CameraSignIn s = new CameraSignIn(cid);
        s.camera.online();
        s.cloud.bind(ACCOUNT, cid, false);
        JfgCommand cmd = s.signIn();
        cmd.getDevicesList();
        idleUntil(() -> cmd.getDevices().containsKey(cid) && cmd.getDevices().get(cid).relayList != null);
        return s;
    }

    /** The app's camera session (KanjiawangJfgManager) re-logs in with what its first sign-in stored. */
    public JfgCommand signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", 0).edit().putString("account", ACCOUNT)
                .putString("pwd", "").putString("session", cloud.signIn(ACCOUNT)).commit();
        JfgCommand cmd = load();
        KanjiawangJfgManager.getInstance(app).checkConnection(cmd);
        idleUntil(cmd::isLogined);
        return cmd;
    }

    /** The camera as the add flow saved it, and its screen opened as the home card opens it. */
    public static KanJiaWangActivity open(String cid) {
        Device device = new Device();
        device.setMac(cid);
        device.setNickname("Door camera");
        device.save();
        KanJiaWangData data = new KanJiaWangData();
        data.setDeviceCid(cid);
        data.setDevice(device);
        data.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanJiaWangActivity.class).putExtra("mac", cid);
        return Robolectric.buildActivity(KanJiaWangActivity.class, intent).setup().get();
    }

    /** The camera plugin's native library, as PluginLoadActivity hands it over; msgpack as on the device VM. */
    public static String nativeLib() {
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        return new File(System.getProperty("java.home"), "lib/libsyslookup.so").getPath();
    }

    /** Loads the camera SDK into the app's camera session. */
    public static JfgCommand load() {
        return KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication()).initCommand(nativeLib());
    }

    /** Drops the app's process-wide camera session so later tests start without it. */
    public static void reset() throws Exception {
        Field f = KanjiawangJfgManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void dropSdk() throws Exception {
        Field f = JfgCommand.class.getDeclaredField("cmd");
        f.setAccessible(true);
        f.set(null, null);
        f = Class.forName("com.talririo.publicApi.JfgCommandImpl").getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void idleUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Detaches the SDK first: the app reconnects at once on every lost link, which would spin on a closed port. */
    @Override
    public void close() throws Exception {
        Field f = JniPlay.class.getDeclaredField("callBack");
        f.setAccessible(true);
        f.set(null, null);
        JniPlay.DisconnectFromServer();
        JniPlay.DisconnectFromPeer();
        dropSdk();
        reset();
        camera.stop();
        cloud.stop();
    }
}
