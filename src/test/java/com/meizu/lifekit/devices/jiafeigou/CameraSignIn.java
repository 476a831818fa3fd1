package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.talririo.publicApi.JfgCommand;
import com.talririo.publicApi.LoopbackCameraCloud;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test helper: the app's camera cloud session (KanjiawangJfgManager) signed in to a loopback cloud, camera listed. */
public final class CameraSignIn {

    private CameraSignIn() {
    }

    public static JfgCommand signIn(LoopbackCameraCloud cloud) throws Exception {
        cloud.resetSdk();
        reset();
        Context app = RuntimeEnvironment.getApplication();
        // what the first sign-in (LoginCallback2) stored
        app.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", 0).edit()
                .putString("account", "MZ_1001").putString("pwd", "").putString("session", cloud.session).commit();
        JfgCommand cmd = load();
        KanjiawangJfgManager.getInstance(app).checkConnection(cmd);
        idleUntil(cmd::isLogined);
        cmd.getDevicesList();
        idleUntil(() -> cmd.getDevices().containsKey(cloud.camera.cid));
        return cmd;
    }

    /** Loads the camera SDK into the app's camera session. */
    public static JfgCommand load() {
        return KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication()).initCommand(LoopbackCameraCloud.nativeLib());
    }

    /** Drops the app's process-wide camera session so later tests start without it. */
    public static void reset() throws Exception {
        Field f = KanjiawangJfgManager.class.getDeclaredField("instance");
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
}
