package com.meizu.lifekit.devices.fenvatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.entity.fenvatia.FenvatiaUser;
import com.xtremeprog.sdk.ble.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FenvatiaActivityTest {

    @Test
    public void liveWeightFromTheScaleIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent bind = new Intent(app, BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BleService.class),
                Robolectric.buildService(BleService.class).create().get().onBind(bind));
        FenvatiaDevice device = new FenvatiaDevice();
        device.setMac("D0:39:72:00:00:02");
        device.save();
        FenvatiaUser user = new FenvatiaUser();
        user.setFenvatiaUid(7);
        user.save();
        System.setProperty("standin.scale.weight", "72.30");

        Intent intent = new Intent(app, FenvatiaActivity.class);
        intent.putExtra("deviceMac", "D0:39:72:00:00:02");
        FenvatiaActivity activity = Robolectric.buildActivity(FenvatiaActivity.class, intent).setup().get();

        for (int i = 0; i < 100 && !activity.weightView.getText().toString().startsWith("72.3"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("72.3", activity.weightView.getText().toString());
    }
}
