package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.addflow.ConnectSettingActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackMonthData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.text.NumberFormatter;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.manager.ConnectManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrivingTrackActivityTest {

    private static final String MARK = "MK0000000000000000B2";
    private static final String MAC = "00:11:22:33:44:88";
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread pump;

    @Before
    public void resetManager() {
        DataSupport.deleteAll(GoodDriverData.class);
        ConnectManager.disconnect();
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
    }

    @After
    public void release() throws InterruptedException {
        CarTrip.stop(app);
        pump.interrupt();
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", MARK);
    }

    @Test
    public void tripDrivenOnTheConnectedBoxIsSavedAndListedOnTheTrackScreen() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ObdAdapterStandIn box = new ObdAdapterStandIn(app).set(0x0C, 750).set(0x0D, 0).set(0x10, 5);
        pump = CarTrip.join(MAC, box);
        ConnectSettingActivity connect = Robolectric.buildActivity(ConnectSettingActivity.class,
                new Intent(app, ConnectSettingActivity.class).putExtra("good_driver_markcode", MARK)
                        .putExtra("device_info", CarTrip.deviceInfo(MARK, MAC))
                        .putExtra("vehicle_info", "{\"id\":8,\"series\":\"A4L\"}").putExtra("params_info", "{}")).setup().get();
        connect.findViewById(R.id.btn_connect_now).performClick();
        Intent opened = null;
        for (int i = 0; i < 300 && (opened = shadowOf(connect).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        GoodDriverActivity car = Robolectric.buildActivity(GoodDriverActivity.class, opened).setup().get();

        GoodDriverDeviceManager manager = GoodDriverDeviceManager.getInstance(app);
        pass(300, 25, () -> manager.getDriverData() != null && manager.getDriverData().getStarttime() > 0); // idling
        box.set(0x0C, 2000).set(0x0D, 60).set(0x10, 20); // ten seconds at 60 km/h, then the engine off
        pass(100, 100, () -> false);
        box.set(0x0C, 0);
        pass(600, 25, () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.prirevan.gooddriver.ACTION_DRIVING_STOP".equals(sent.getAction())));

        GoodDriverData trip = DataSupport.where("mac=?", MARK).find(GoodDriverData.class).get(0);
        assertTrue("driven " + trip, trip.getStarttime() > 0 && trip.getEndtime() - trip.getStarttime() >= 9800);
        assertEquals(60f * 10 / 3600, trip.getTotalMile(), 0.01f);
        assertEquals(0, trip.getFastBrake());
        car.findViewById(R.id.relative_layout_wheel_path).performClick();
        DrivingTrackActivity track = Robolectric.buildActivity(DrivingTrackActivity.class,
                shadowOf(car).getNextStartedActivity()).setup().get();
        ListView days = (ListView) track.findViewById(R.id.lv_driving_track);
        for (int i = 0; i < 100 && (days.getAdapter().getCount() == 0 || track.monthDataList.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, days.getAdapter().getCount());
        View row = days.getAdapter().getView(0, null, days);
        assertEquals(NumberFormatter.truncate(trip.getTotalMile()), ((TextView) row.findViewById(R.id.tv_mileage)).getText().toString());
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ViewPager months = (ViewPager) track.findViewById(R.id.driving_track_viewpager);
        assertEquals(month, track.monthDataList.size());
        assertEquals(month - 1, months.getCurrentItem());
        DrivingTrackMonthData shown = track.monthDataList.get(months.getCurrentItem());
        assertEquals(trip.getTotalMile(), shown.getTotalKm(), 0.0001f);
    }

    /** Lets up to the given tenths of a second pass on the phone's clock until done, each in sleep ms of real time. */
    static void pass(int tenths, int sleep, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            Thread.sleep(sleep);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            ShadowLooper.idleMainLooper();
        }
    }
}
