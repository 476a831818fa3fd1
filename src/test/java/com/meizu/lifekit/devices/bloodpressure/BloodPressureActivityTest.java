package com.meizu.lifekit.devices.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.a.a.y;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;
import com.meizu.lifekit.utils.bloodpressure2.BloodPressureNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {

    @Test
    public void pushedMeasurementIsShownOnTheOpenMonitorScreen() throws Exception {
        LxDeviceInfo info = new LxDeviceInfo();
        info.setMacAddress("SN0001");
        info.setDeviceId("SN0001");
        info.setDeviceType("2562");
        info.setDisplayName("monitor");
        BloodPressureRepository.saveDeviceInfo(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodPressureActivity.class);
        intent.putExtra("macAddress", "SN0001");
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class, intent).setup().get();

        String push = "{\"sn\":\"SN0001\",\"msg\":{\"bridgeId\":\"b1\",\"time\":" + System.currentTimeMillis()
                + ",\"systolic\":128,\"diastolic\":84,\"pulseRate\":71,\"movementErrorFlag\":false,"
                + "\"irregularHeartBearFlag\":false}}";
        BloodPressureNotifier.handleMeasurement(activity, new y().a(push).n());

        TextView high = (TextView) activity.findViewById(R.id.tv_bloodpressure_high);
        for (int i = 0; i < 100 && !"128".equals(high.getText().toString()); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("128", high.getText().toString());
        assertEquals("84", ((TextView) activity.findViewById(R.id.tv_bloodpressure_low)).getText().toString());
        assertEquals("71", ((TextView) activity.findViewById(R.id.tv_pulse_rate)).getText().toString());
    }
}
