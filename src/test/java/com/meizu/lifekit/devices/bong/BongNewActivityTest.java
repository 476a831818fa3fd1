package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.bong.BongSportData;

import cn.evlera.open.BongOpenApiStandIn;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BongNewActivityTest {

    @Test
    public void bandWithHeartRateOpensOnTheUnlockTabFromTheUnlockShortcut() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataSupport.deleteAll(Device.class);
        Device band = new Device("bong2s", "My band", 4096, 1, 1539, 0, 0);
        band.setMac("B1:B2:B3:B4:B5:B6");
        band.save();
        BongManager2.getInstance().enableDevice(band);
        BongManager2.getInstance().enable();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongNewActivity.class)
                .putExtra("deviceMac", "B1:B2:B3:B4:B5:B6").putExtra("isToUnlockPage", true);
        BongNewActivity activity = Robolectric.buildActivity(BongNewActivity.class, intent).setup().get();

        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.ll_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.heart_rate), ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager_bong_new)).getCurrentItem());
        assertEquals("My band", activity.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.connecting_status), ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
    }

    /** Waits, letting the clock run (the band manager's sync steps are delayed messages), until done. */
    private static void awaitInTime(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void syncDataBringsTheBandsStepsToThePageAndTheCloudAndItsHeartRateToTheHeartTab() throws Exception {
        PickBongActivityTest.dropBandManager();
        BongOpenApiStandIn openApi = new BongOpenApiStandIn(BongOpenApiStandIn.DEFAULT_PORT);
        AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        openApi.start();
        cloud.start();
        try {
            BandStandIn band = new BandStandIn("A1:A2:A3:A4:A5:A6", "bong2s A5A6");
            // the band gives a record once its minutes are over: today's steps in the three minutes up to two
            // minutes ago, two of them past the 7 bits a minute's steps take in a record
            while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0 && Calendar.getInstance().get(Calendar.MINUTE) < 4) {
                Thread.sleep(1000);
            }
            Calendar walked = Calendar.getInstance();
            walked.add(Calendar.MINUTE, -2);
            band.walk(walked.getTimeInMillis() - 120000, 93);
            band.walk(walked.getTimeInMillis() - 60000, 148);
            band.walk(walked.getTimeInMillis(), 201);
            band.measure(walked.getTimeInMillis(), 72);
            BongNewActivity page = PickBongActivityTest.addBand(band);
            // the link is set up once the band has answered the battery request and the automatic measuring
            PickBongActivityTest.await(() -> band.autoMeasure && !BongManager2.getInstance().isBusy());

            new BongNewItemClickListener(page).onItemClick(null, null, 2, 2);
            View steps = page.findViewById(R.id.view_step_count);
            awaitInTime(() -> "442".equals(((TextView) ReflectionHelpers.getField(steps, "valueText")).getText().toString())
                    && cloud.account("token").steps.values().stream().mapToInt(hour -> hour.optInt("count")).sum() == 442);
            assertEquals(442, DataSupport.where("deviceMac=?", band.mac).find(BongSportData.class).get(0).getTotalStepInThisDay());

            page.tabViews.get(1).performClick();
            new BongNewItemClickListener(page).onItemClick(null, null, 2, 2);
            View graph = page.findViewById(R.id.view_heart_rate_graph);
            int slot = walked.get(Calendar.HOUR_OF_DAY) / 2;
            awaitInTime(() -> ((int[]) ReflectionHelpers.getField(graph, "data")).length == 12
                    && ((int[]) ReflectionHelpers.getField(graph, "data"))[slot] == 72);
        } finally {
            openApi.stop();
            cloud.stop();
            PickBongActivityTest.dropBandManager();
        }
    }
}
