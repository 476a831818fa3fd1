package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.prirevan.gooddriver.util.FileLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrivingServiceTest {

    @Test
    public void tripAtSixtyEndsWhenTheEngineStopsAndIsMeasured() throws Exception {
        DrivingTrip trip = TripRunner.drive(RuntimeEnvironment.getApplication());

        assertNotNull(trip);
        assertEquals(60f, trip.getVehicleData().getValue(0x10D), 0.01f);
        assertTrue("mileage " + trip.getTripStats().getMileage(), trip.getTripStats().getMileage() > 0.05f);
        assertTrue("fuel " + trip.getTripStats().getFuel(), trip.getTripStats().getFuel() > 0f);
    }

    @Test
    public void gpsPointOfTheTripIsSavedWithLatitudeAndLongitudeInTheirColumns() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        TripRunner.drive(app, new ArrayList<Integer>(), car -> {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(31.25);
            here.setLongitude(121.5);
            here.setTime(System.currentTimeMillis());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        });

        SQLiteDatabase db = SQLiteDatabase.openDatabase(FileLogger.getDatabaseDir() + "Driving._", null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("SELECT DG_LAT, DG_LNG FROM DRIVING_GPS", null);
        assertTrue(row.moveToLast());
        assertEquals(31.25, row.getDouble(0), 0.0001);
        assertEquals(121.5, row.getDouble(1), 0.0001);
        row.close();
        db.close();
    }
}
