package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackMonthData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.text.NumberFormatter;
import com.prirevan.gooddriver.manager.DrivingTrip;
import com.prirevan.gooddriver.manager.TripRunner;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrivingTrackActivityTest {

    private static final String MARK = "MK0000000000000000B2";

    @Before
    @After
    public void resetManager() {
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
    }

    @Test
    public void savedTripIsListedOnTheTrackScreenWithTheMonthTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(GoodDriverData.class);
        Device device = new Device();
        device.setNickname("family car");
        device.setMac(MARK);
        device.setDetailProductId(2305);
        device.save();
        DrivingTrip trip = TripRunner.drive(app);
        GoodDriverDeviceManager manager = GoodDriverDeviceManager.getInstance(app);
        manager.initConnectManager(MARK, "", "", "");
        new DrivingListener(manager).onTripEnded(trip);

        GoodDriverActivity car = Robolectric.buildActivity(GoodDriverActivity.class,
                new Intent(app, GoodDriverActivity.class).putExtra("good_driver_markcode", MARK)).setup().get();
        car.findViewById(R.id.relative_layout_wheel_path).performClick();
        Intent next = shadowOf(car).getNextStartedActivity();
        assertEquals(DrivingTrackActivity.class.getName(), next.getComponent().getClassName());
        DrivingTrackActivity track = Robolectric.buildActivity(DrivingTrackActivity.class, next).setup().get();
        ListView days = (ListView) track.findViewById(R.id.lv_driving_track);
        for (int i = 0; i < 100 && (days.getAdapter().getCount() == 0 || track.monthDataList.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, days.getAdapter().getCount());
        View row = days.getAdapter().getView(0, null, days);
        assertEquals(NumberFormatter.truncate(trip.getTripStats().getMileage()),
                ((TextView) row.findViewById(R.id.tv_mileage)).getText().toString());
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ViewPager months = (ViewPager) track.findViewById(R.id.driving_track_viewpager);
        assertEquals(month, track.monthDataList.size());
        assertEquals(month - 1, months.getCurrentItem());
        DrivingTrackMonthData shown = track.monthDataList.get(months.getCurrentItem());
        assertEquals(trip.getTripStats().getMileage(), shown.getTotalKm(), 0.0001f);
    }
}
