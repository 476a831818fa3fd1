package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GoodDriverActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title bar's Connect is checked as drawn
    public void cardOpensTheCarScreenWithTheLastTrip() {
        Device device = new Device();
        device.setName("good driver");
        device.setNickname("family car");
        device.setMac("MK0000000000000000A1");
        device.setDetailProductId(2305);
        device.save();
        GoodDriverData trip = new GoodDriverData();
        trip.setMac("MK0000000000000000A1");
        trip.setTotalMile(12.5f);
        trip.setErrorCode(2f);
        trip.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDriverActivity.class);
        intent.putExtra("good_driver_markcode", "MK0000000000000000A1");
        GoodDriverActivity activity = Robolectric.buildActivity(GoodDriverActivity.class, intent).setup().get();

        assertEquals("family car", activity.titleView.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_mileage_integer)).getText().toString());
        assertEquals("2 个故障码", ((TextView) activity.findViewById(R.id.tv_vehicle_detect_error)).getText().toString());
        assertTrue(Phone.drawnContrast(activity.functionView) > 4.5);
    }

    @Test
    public void carScreenShowsItsOwnLastTripAndThisYearsMileage() {
        Calendar now = Calendar.getInstance();
        saveTrip("MK0000000000000000A2", now.get(Calendar.YEAR), 1, 10f);
        saveTrip("MK0000000000000000A2", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 2.5f);
        saveTrip("MK0000000000000000A3", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 40f); // another car, saved last

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDriverActivity.class);
        intent.putExtra("good_driver_markcode", "MK0000000000000000A2");
        GoodDriverActivity activity = Robolectric.buildActivity(GoodDriverActivity.class, intent).setup().get();

        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_mileage_integer)).getText().toString());
        assertEquals("12.5 km", ((TextView) activity.findViewById(R.id.tv_path_num)).getText().toString());
    }

    private static void saveTrip(String mark, int year, int month, float km) {
        GoodDriverData trip = new GoodDriverData();
        trip.setMac(mark);
        trip.setYear(year);
        trip.setMonth(month);
        trip.setStarttime(1000L);
        trip.setEndtime(2000L);
        trip.setTotalMile(km);
        trip.save();
    }
}
