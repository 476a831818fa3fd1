package com.meizu.lifekit.devices.bloodpressure.netversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.calrovia.gateway.DeviceGatewayStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureActivity;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureGuideActivity;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureGuideActivityTest;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindLeXinActivityTest {

    private static final String SN = "0A1B2C3D4E5F6071";
    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
    private final DeviceGatewayStandIn gateway = new DeviceGatewayStandIn();

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
        gateway.stop();
        BloodPressureGuideActivityTest.resetMonitorSdk();
    }

    @Test
    public void typedSnIsBoundOnTheCloudAndTheMonitorIsAddedAndOpened() throws Exception {
        BindLeXinActivity bind = openBindScreen();
        bind.snInput.setText(SN);
        bind.bindButton.performClick();
        assertBoundAndOpened(bind);
    }

    @Test
    public void scannedCodeIsTurnedIntoItsSnByTheDeviceGatewayAndBound() throws Exception {
        gateway.register("LX8K2M4Q", SN);
        gateway.start();
        BindLeXinActivity bind = openBindScreen();
        bind.handleDecode(new Result("LX8K2M4Q", null, null, BarcodeFormat.QR_CODE), null);
        assertBoundAndOpened(bind);
        assertEquals(SN, bind.snInput.getText().toString());
    }

    private BindLeXinActivity openBindScreen() throws Exception {
        cloud.start();
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(LxDeviceInfo.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE)
                .edit().putString("xAccessToken", "me").commit();

        BloodPressureGuideActivity guide = Robolectric.buildActivity(BloodPressureGuideActivity.class).setup().get();
        guide.findViewById(R.id.pick_device_bloodpressure_web).performClick();
        Intent toBind = shadowOf(guide).getNextStartedActivity();
        assertEquals(BindLeXinActivity.class.getName(), toBind.getComponent().getClassName());
        return Robolectric.buildActivity(BindLeXinActivity.class, toBind).setup().get();
    }

    private void assertBoundAndOpened(BindLeXinActivity bind) throws Exception {
        Intent opened = null;
        for (int i = 0; i < 300 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(bind).getNextStartedActivity();
        }
        assertNotNull(cloud.calls().toString(), opened);
        assertEquals(BloodPressureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SN, opened.getStringExtra("macAddress"));
        assertEquals("2562", BloodPressureRepository.findDeviceByMac(SN).getDeviceType());
        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", SN, "2562").count(NewHomeCard.class));
        JSONObject bound = cloud.account("me").devices.get("2562|" + SN);
        assertEquals(SN, bound.getString("sn"));
    }
}
