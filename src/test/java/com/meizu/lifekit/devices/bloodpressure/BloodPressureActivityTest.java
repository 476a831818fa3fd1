package com.meizu.lifekit.devices.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;
import com.meizu.lifekit.utils.bloodpressure2.BloodPressureNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {

    @Test
    public void pushedMeasurementIsShownOnTheOpenMonitorScreen() throws Exception {
        saveMonitor("SN0001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodPressureActivity.class);
        intent.putExtra("macAddress", "SN0001");
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class, intent).setup().get();

        String push = "{\"sn\":\"SN0001\",\"msg\":{\"bridgeId\":\"b1\",\"time\":" + System.currentTimeMillis()
                + ",\"systolic\":128,\"diastolic\":84,\"pulseRate\":71,\"movementErrorFlag\":false,"
                + "\"irregularHeartBearFlag\":false}}";
        BloodPressureNotifier.handleMeasurement(activity, JsonParser.parseString(push).getAsJsonObject());

        TextView high = (TextView) activity.findViewById(R.id.tv_bloodpressure_high);
        for (int i = 0; i < 100 && !"128".equals(high.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("128", high.getText().toString());
        assertEquals("84", ((TextView) activity.findViewById(R.id.tv_bloodpressure_low)).getText().toString());
        assertEquals("71", ((TextView) activity.findViewById(R.id.tv_pulse_rate)).getText().toString());
    }

    @Test
    public void readingsOfADayAreAveragedIntoItsWeekdayBarAndItsMonthBar() throws Exception {
        saveMonitor("SN0003");
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        int[][] readings = {{120, 80}, {140, 90}};
        for (int i = 0; i < readings.length; i++) {
            BloodPressure reading = new BloodPressure();
            reading.setDeviceId("SN0003");
            reading.setDate(noon.getTimeInMillis() + i * 60000L);
            reading.setSystolic(readings[i][0]);
            reading.setDiastolic(readings[i][1]);
            BloodPressureRepository.saveBloodPressure(reading);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodPressureActivity.class);
        intent.putExtra("macAddress", "SN0003");
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class, intent).setup().get();
        BloodColumnChartView chart = (BloodColumnChartView) activity.findViewById(R.id.tv_blood_column_chartview);
        for (int i = 0; i < 100 && chart.targetData.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(7, chart.targetData.size());
        int weekday = (noon.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(130f, chart.targetData.get(weekday).topY, 0.01f);
        assertEquals(85f, chart.targetData.get(weekday).labelY, 0.01f);

        activity.findViewById(R.id.tv_bloodpressure_year).performClick();
        assertEquals(12, chart.targetData.size());
        assertEquals(130f, chart.targetData.get(noon.get(Calendar.MONTH)).topY, 0.01f);
        assertEquals(85f, chart.targetData.get(noon.get(Calendar.MONTH)).labelY, 0.01f);
    }

    private static void saveMonitor(String sn) {
        LxDeviceInfo info = new LxDeviceInfo();
        info.setMacAddress(sn);
        info.setDeviceId(sn);
        info.setDeviceType("2562");
        info.setDisplayName("monitor");
        BloodPressureRepository.saveDeviceInfo(info);
    }
}
