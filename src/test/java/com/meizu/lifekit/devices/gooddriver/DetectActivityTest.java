package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.detect.DetectActivity;
import com.meizu.lifekit.devices.gooddriver.detect.DetectDetailActivity;
import com.meizu.lifekit.devices.gooddriver.detect.DetectItem;
import com.meizu.lifekit.entity.gooddriver.DetectResData;
import com.meizu.lifekit.entity.gooddriver.DriverDetectData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.manager.DrivingManager;
import com.prirevan.gooddriver.manager.DrivingService;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetectActivityTest {

    private ObdAdapterStandIn box;

    @After
    public void stopDriving() throws InterruptedException {
        CarTrip.stop(RuntimeEnvironment.getApplication());
        box.getSession().stop();
    }

    @Test
    public void healthCheckOnTheConnectedBoxListsAndSavesEachSystem() throws Exception {
        DetectActivity activity = check();

        DetectResData saved = DataSupport.findLast(DetectResData.class);
        assertTrue("no result saved", saved != null);
        assertEquals(1, saved.getTrouble());
        assertEquals(1, saved.getIdle());
        DriverDetectData coolant = DataSupport.findLast(DriverDetectData.class);
        assertEquals(80f, coolant.getEct(), 0f);
        assertEquals(115f, coolant.getEctStand(), 0f);
        ListView list = (ListView) activity.findViewById(R.id.lv_detect_item_info);
        assertEquals(6, list.getAdapter().getCount());
        DetectItem idle = (DetectItem) list.getAdapter().getItem(3);
        assertEquals(activity.getString(R.string.detect_result_unnormal), idle.getResultText());
    }

    @Test
    public void tappingTheCheckedBatteryShowsItsMeasuredVoltageAndNormalRange() throws Exception {
        DetectActivity activity = check();
        ListView list = (ListView) activity.findViewById(R.id.lv_detect_item_info);
        int battery = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DetectItem item = (DetectItem) list.getAdapter().getItem(i);
            if (item.getDetectResult() != null && item.getDetectResult().getType() == 2) {
                battery = i;
            }
        }
        list.performItemClick(null, battery, battery);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetectDetailActivity.class.getName(), opened.getComponent().getClassName());

        DetectDetailActivity detail = Robolectric.buildActivity(DetectDetailActivity.class, opened).setup().get();
        View value = detail.findViewById(R.id.relative_layout_value);
        assertEquals("14.0V", ((TextView) value.findViewById(R.id.tv_item_value)).getText().toString());
        View range = detail.findViewById(R.id.relative_layout_normal_range);
        assertEquals("10~15V", ((TextView) range.findViewById(R.id.tv_item_value)).getText().toString());
    }

    /** Runs the health check on a connected box whose car has one fault code and a low idle speed, its trip running. */
    private DetectActivity check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(DetectResData.class);
        DrivingService service = Robolectric.setupService(DrivingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DrivingService.class),
                service.onBind(new Intent(app, DrivingService.class)));
        DrivingManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        box = new ObdAdapterStandIn(app)
                .addCode("P0133", false).set(0x42, 14f).set(0x0D, 0).set(0x0C, 1050).set(0x05, 80).set(0x10, 5);
        box.getSession().start();
        CountDownLatch tripData = new CountDownLatch(1);
        GoodDriverDeviceManager.getInstance(app).addListener(new GoodDriverListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDataUpdate(GoodDriverData driverData) {
                tripData.countDown();
            }

            @Override
            public void onStop() {
            }
        });
        new ConnectListener(GoodDriverDeviceManager.getInstance(app)).onConnectSucceed(box);
        // The check is opened once the trip shows data, as from the car screen: the trip restarts the box's session
        // when it begins to sample, and a check sent over the session at that moment loses or mixes its answers.
        DrivingTrackActivityTest.pass(200, 100, () -> tripData.getCount() == 0);
        assertEquals("no trip data", 0, tripData.getCount());

        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        for (int i = 0; i < 200 && DataSupport.findLast(DetectResData.class) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
