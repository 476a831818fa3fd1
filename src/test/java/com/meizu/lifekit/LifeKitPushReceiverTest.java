package com.meizu.lifekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.pushservice.PushRun;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureActivity;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifeKitPushReceiverTest {

    private static final String SN = "0A1B2C3D4E5F6072";
    @Rule
    public final PushRun push = new PushRun();

    private static boolean receiverGot(String pushId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MzPushMessageReceiver")) {
            if (item.msg.equals("onRegister,PushId:" + pushId)) return true;
        }
        return false;
    }

    @Test
    public void appStartLinksThePushServiceAndTheReceiverGetsThePushId() throws Exception {
        push.start();
        assertTrue(push.server.log.toString(), push.await(() -> push.pushId() != null && receiverGot(push.pushId())));
        assertTrue(push.server.log.contains("authorized " + PushRun.IMEI));
    }

    @Test
    public void pushedMeasurementOfAnAddedMonitorIsStoredAndNotified() throws Exception {
        DataSupport.deleteAll(BloodPressure.class);
        LxDeviceInfo info = new LxDeviceInfo();
        info.setMacAddress(SN);
        info.setDeviceId(SN);
        info.setDeviceType("2562");
        BloodPressureRepository.saveDeviceInfo(info);

        push.start();
        assertTrue(push.server.log.toString(), push.await(() -> push.pushId() != null));
        assertEquals(1, push.server.push(push.app.getPackageName(), "{\"code\":257,\"data\":{\"sn\":\"" + SN
                + "\",\"msg\":{\"bridgeId\":\"b1\",\"time\":1700000000000,\"systolic\":141,\"diastolic\":92,"
                + "\"pulseRate\":77,\"movementErrorFlag\":true,\"irregularHeartBearFlag\":false}}}"));

        NotificationManager manager = (NotificationManager) push.app.getSystemService(Context.NOTIFICATION_SERVICE);
        push.await(() -> !DataSupport.where("deviceId=?", SN).find(BloodPressure.class).isEmpty());
        List<BloodPressure> stored = DataSupport.where("deviceId=?", SN).find(BloodPressure.class);
        assertEquals(push.server.log.toString(), 1, stored.size());
        assertEquals(141f, stored.get(0).getSystolic(), 0.01f);
        assertEquals(92f, stored.get(0).getDiastolic(), 0.01f);
        assertEquals(77f, stored.get(0).getPulseRate(), 0.01f);
        assertEquals("true", stored.get(0).getBodyMovementDetectionFlag());

        Notification notification = shadowOf(manager).getNotification(0xA02);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BloodPressureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SN, open.getStringExtra("macAddress"));
    }
}
