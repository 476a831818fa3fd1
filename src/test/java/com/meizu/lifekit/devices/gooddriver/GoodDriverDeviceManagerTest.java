package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.device2.TimeFormatter;
import com.prirevan.gooddriver.manager.DrivingTrip;
import com.prirevan.gooddriver.manager.TripRunner;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodDriverDeviceManagerTest {

    @Test
    public void endedTripIsSavedAsTheDaysDrivingRecord() throws Exception {
        DrivingTrip trip = TripRunner.drive(RuntimeEnvironment.getApplication());
        assertNotNull(trip);
        GoodDriverDeviceManager manager = GoodDriverDeviceManager.getInstance(RuntimeEnvironment.getApplication());

        new DrivingListener(manager).onTripEnded(trip);

        java.util.List<GoodDriverData> rows = DataSupport.where("starttime=?", String.valueOf(trip.getStartTime())).find(GoodDriverData.class);
        assertEquals(1, rows.size());
        GoodDriverData saved = rows.get(0);
        assertEquals(trip.getTripStats().getMileage(), saved.getTotalMile(), 0.0001f);
        assertEquals(trip.getTripStats().getCost(), saved.getTotalCost(), 0.0001f);
        assertEquals(60f, saved.getCartSpeed(), 0.01f);
    }

    @Test
    public void newRecordIsKeyedByTodayInAZoneBehindUtc() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            GoodDriverDeviceManager manager = GoodDriverDeviceManager.getInstance(RuntimeEnvironment.getApplication());
            manager.createNewData();
            assertEquals(TimeFormatter.formatDateKey(System.currentTimeMillis()), manager.driverData.getDateKey());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
