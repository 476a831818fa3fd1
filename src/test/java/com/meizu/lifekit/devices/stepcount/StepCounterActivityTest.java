package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.step.StepManager;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StepCounterActivityTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A phone with a step counter and step detector, at the app's start, which runs the service and the main screen. */
    private static LifeKitActivity startOnAPhoneWithAStepCounter() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        ReflectionHelpers.setStaticField(StepManager.class, "instance", null); // made for an earlier test's app
        ReflectionHelpers.setStaticField(CompositeStepSource.class, "instance", null);
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(RemovedDevice.class);
        DataSupport.deleteAll(StepCount.class);
        Robolectric.buildService(LifeKitService.class).create();
        return MainScreen.open(null);
    }

    private static View stepCard(LifeKitActivity main) throws InterruptedException {
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 1);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            View card = cards.getAdapter().getView(i, null, cards);
            if (card.findViewById(R.id.tv_step_num) != null) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void sensorStepsShowOnTheStepPageAndCardAndReachTheAppCloud() throws Exception {
        cloud.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit()
                .putString("xAccessToken", "me").commit();
        LifeKitActivity main = startOnAPhoneWithAStepCounter();
        // a day counted before, so the page does not first fetch the week from the cloud: that fetch adds the hours
        // of today already uploaded to the local ones once more, when the upload wins the race
        StepCountHelper.saveOrUpdate(StepCountHelper.findOrCreateStepCount(System.currentTimeMillis() - 86400000L, 0));
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        for (int total : new int[]{5000, 5012, 5030, 5041}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        }
        ShadowLooper.idleMainLooper();

        assertEquals("41", ((TextView) stepCard(main).findViewById(R.id.tv_step_num)).getText().toString());
        StepCounterActivity page = Robolectric.buildActivity(StepCounterActivity.class,
                new Intent(main, StepCounterActivity.class)).setup().get();
        await(() -> page.viewPager.findViewWithTag(StepManager.getInstance(page).getStepCount().getDateKey()) != null);
        StepCountView today = (StepCountView) page.viewPager.findViewWithTag(StepManager.getInstance(page).getStepCount().getDateKey());
        await(() -> "41".equals(today.valueText.getText().toString()));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the pedometer uploads a minute after it starts, then hourly
        await(() -> {
            int uploaded = 0;
            for (JSONObject hour : cloud.account("me").steps.values()) {
                uploaded += hour.optInt("count");
            }
            return uploaded == 41;
        });
    }

    @Test
    public void aStepCounterThatRestartsAfterARebootAddsOnlyTheStepsTakenSince() throws Exception {
        LifeKitActivity main = startOnAPhoneWithAStepCounter();
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        for (int total : new int[]{5000, 5012, 3, 10}) { // the counter starts again from 0 after a reboot
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("19", ((TextView) stepCard(main).findViewById(R.id.tv_step_num)).getText().toString());
    }

    @Test
    public void turningThePedometerOffFromItsMenuAndOnFromTheCatalogueLeavesOneStepCard() throws Exception {
        LifeKitActivity main = startOnAPhoneWithAStepCounter();
        assertNotNull(stepCard(main));

        ActivityController<StepCounterActivity> page = Robolectric.buildActivity(StepCounterActivity.class,
                new Intent(main, StepCounterActivity.class)).setup();
        new TitleBarItemClickListener(page.get(), null).onItemClick(null, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> DataSupport.count(RemovedDevice.class) == 1);
        assertEquals(0, DataSupport.where("devicetype=?", "1").count(NewHomeCard.class));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        PickDeviceActivity pick = Robolectric.buildActivity(PickDeviceActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ExpandableListView list = (ExpandableListView) pick.findViewById(R.id.pick_device_list);
        ExpandableListAdapter catalogue = list.getExpandableListAdapter();
        Intent on = null;
        for (int g = 0; g < catalogue.getGroupCount() && on == null; g++) {
            for (int c = 0; c < catalogue.getChildrenCount(g) && on == null; c++) {
                View entry = catalogue.getChildView(g, c, false, null, list);
                List<View> names = new java.util.ArrayList<>();
                entry.findViewsWithText((java.util.ArrayList<View>) names, pick.getString(R.string.pedometer), View.FIND_VIEWS_WITH_TEXT);
                if (!names.isEmpty()) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    on = shadowOf(pick).getNextStartedActivity();
                }
            }
        }
        Robolectric.buildActivity(StepCounterActivity.class, on).setup().pause().stop().destroy();

        assertEquals(1, DataSupport.where("devicetype=?", "1").count(NewHomeCard.class));
        MainScreen.open(null);
        assertEquals(1, DataSupport.where("devicetype=?", "1").count(NewHomeCard.class));
    }
}
