package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.meizu.lifekit.devices.bong.sync.BongCommands;

import cn.evlera.open.BongOpenApiStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    private final BongOpenApiStandIn openApi = new BongOpenApiStandIn(BongOpenApiStandIn.DEFAULT_PORT);

    @After
    public void tearDown() throws Exception {
        openApi.stop();
        PickBongActivityTest.dropBandManager();
    }

    @Test
    public void aRingingCallMakesTheBandVibrateAfterTheAddFlow() throws Exception {
        PickBongActivityTest.dropBandManager();
        openApi.start();
        BandStandIn band = new BandStandIn("F1:F2:F3:F4:F5:F6", "bong2s F5F6");
        PickBongActivityTest.addBand(band);
        // the link is set up once the band has taken its first command, the battery request
        PickBongActivityTest.await(() -> !band.commands.isEmpty());
        assertFalse(band.received(BongCommands.defaultSettingsCommand()));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        PickBongActivityTest.await(() -> band.received(BongCommands.defaultSettingsCommand()));
    }
}
