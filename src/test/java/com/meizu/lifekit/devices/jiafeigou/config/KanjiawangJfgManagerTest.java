package com.meizu.lifekit.devices.jiafeigou.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.interfaces.CallBack;
import com.talririo.publicApi.JfgCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KanjiawangJfgManagerTest {

    /** Waits until the SDK's worker thread has handled every answer asked for before (it handles them in order). */
    private static void drain(JfgCommand cmd) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        cmd.getCidAlarmInfo("200000000061", new CallBack() {
            @Override
            public void onSucceed(Object... obj) {
                done.countDown();
            }

            @Override
            public void onFailure(Object... obj) {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void aRefilledCameraListKeepsTheListedCameraOnceWithItsRelaysAndDropsOneBoundElsewhere() throws Exception {
        try (CameraSignIn s = CameraSignIn.added("200000000061")) {
            KanjiawangJfgManager manager = KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication());
            JfgCommand cmd = manager.loadCommand();
            JfgDevice camera = cmd.getDevices().get("200000000061");

            cmd.getDevicesList();
            cmd.getDevicesList();
            drain(cmd);
            assertSame(camera, cmd.getDevices().get("200000000061"));
            assertArrayEquals(new int[]{0}, camera.relayList);
            assertEquals(1, manager.getCidDataList().size());

            s.cloud.bind("MZ_2002", "200000000061", true);
            cmd.getDevicesList();
            drain(cmd);
            assertFalse(cmd.getDevices().containsKey("200000000061"));
            assertEquals(0, manager.getCidDataList().size());
        }
    }
}
