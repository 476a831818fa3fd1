package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.meizu.lifekit.devices.bong.sync.BongCommands;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.Device;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @After
    public void tearDown() throws Exception {
        PickBongActivityTest.dropBandManager();
    }

    @Test
    public void aRingingCallMakesTheConnectedBandVibrate() throws Exception {
        PickBongActivityTest.dropBandManager();
        Application app = RuntimeEnvironment.getApplication();
        BandStandIn band = new BandStandIn("F1:F2:F3:F4:F5:F6", "bong2s F5F6");
        Device device = new Device("bong2s", "bong 2s", 4096, 2, 1539, 4097, 4096);
        device.setMac("F1:F2:F3:F4:F5:F6");
        BongManager2.getInstance().enableDevice(device);
        BongManager2.getInstance().enable();
        PickBongActivityTest.await(band::advertise);
        PickBongActivityTest.await(band::acceptLink);
        assertTrue(BongManager2.getInstance().isConnected());
        assertFalse(Arrays.equals(BongCommands.defaultSettingsCommand(), band.lastWritten()));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();

        assertArrayEquals(BongCommands.defaultSettingsCommand(), band.lastWritten());
    }
}
