package com.meizu.lifekit.devices.xlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.BleAir;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.ble.BleManager;
import com.meizu.lifekit.connection.ble.ConnectionManager;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.xlight.XlightConnectionManager;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.common.TaskScheduler;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PickXlightActivityTest {

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(CoreDataManager.class, "instance", null); // no bulbs linked in an earlier test
    }

    private XlightEnabler bulbPage; // of the page that the add flow opens

    @After
    public void tearDown() throws InterruptedException {
        endBulbWork(bulbPage);
    }

    @Test
    public void scanStartsOnOpenAndAddingNeedsAChosenBulb() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<PickXlightActivity> controller = Robolectric.buildActivity(PickXlightActivity.class).setup();
        PickXlightActivity activity = controller.get();
        View progress = activity.findViewById(R.id.scan_progress_view);
        for (int i = 0; i < 100 && progress.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_selected).getVisibility());

        activity.findViewById(R.id.btn_add_selected).performClick();
        assertEquals(activity.getString(R.string.select_device_tips), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(PickDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy(); // its empty scan would go on restarting into later tests
    }

    /**
     * Ends the bulb work that a test started and that would go on into later tests, by the app's own stops: the given
     * bulb pages' connection refresh and watcher (a page leaves them running when it closes) and the home's bulb status
     * check stop, and Bluetooth goes off, on which the BLE manager closes the bulb links; then the app's last sends,
     * refreshes and time-outs run out (they find Bluetooth off), on the connection stack's scheduler.
     */
    static void endBulbWork(XlightEnabler... pages) throws InterruptedException {
        for (XlightEnabler page : pages) {
            if (page != null) {
                page.stopConnRefresh();
                page.stopTargetCheck();
            }
        }
        XlightConnectionManager.stopStatusCheck();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ConnectionManager[] radios = ReflectionHelpers.getField(CoreDataManager.getInstance().dispatcher, "servers");
        ((BleManager) radios[0]).close();
        await(() -> Stream.of(TaskScheduler.getInstance(), TaskScheduler.timeoutScheduler()).allMatch(scheduler -> {
            ScheduledThreadPoolExecutor executor = ReflectionHelpers.getField(scheduler, "executor");
            return executor.getActiveCount() == 0 && executor.getQueue().stream().map(task -> (RunnableScheduledFuture<?>) task)
                    .allMatch(task -> task.isCancelled() || task.isPeriodic()); // left: sent commands' retries
        }));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The add flow from the bulb picker while the home tab runs its own scans: the bulbs advertise until all are
     * listed, each not chosen yet is tapped (one that the session's scans had met before the picker's scan began
     * comes up chosen) and they are added, which opens the last one's page.
     */
    static Intent addBulbs(XlightBulbStandIn... bulbs) throws Exception {
        ReflectionHelpers.setStaticField(CoreDataManager.class, "instance", null); // its radio belongs to an earlier test's phone
        BluetoothDevice[] devices = new BluetoothDevice[bulbs.length];
        for (int i = 0; i < bulbs.length; i++) {
            devices[i] = BleAir.device(bulbs[i].mac, bulbs[i].name);
            BleAir.serve(devices[i], bulbs[i].service(), bulbs[i]::written);
        }
        MainScreen.open(null);
        ActivityController<PickXlightActivity> pick = Robolectric.buildActivity(PickXlightActivity.class).setup();
        ListView list = (ListView) pick.get().findViewById(R.id.xlight_list);
        await(() -> {
            for (int i = 0; i < bulbs.length; i++) {
                BleAir.advertise(devices[i], bulbs[i].advertisement());
            }
            return list.getAdapter().getCount() == bulbs.length;
        });
        for (int i = 0; i < bulbs.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.xlight_item_check).getVisibility() != View.VISIBLE) {
                row.performClick();
            }
        }
        pick.get().findViewById(R.id.btn_add_selected).performClick();
        pick.pause().stop().destroy(); // the picker finishes on adding, and the system ends it
        return shadowOf(pick.get()).getNextStartedActivity();
    }

    @Test
    public void twoAdvertisingBulbsAreListedAndBothAddedAsBulbs() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
        DataSupport.deleteAll(XlightDevice.class);
        XlightBulbStandIn desk = new XlightBulbStandIn("C4:BE:84:00:00:01", "X-Light@WE-SMART");
        XlightBulbStandIn hall = new XlightBulbStandIn("C4:BE:84:00:00:02", "Hall");

        Intent page = addBulbs(desk, hall);

        assertEquals(2, DataSupport.where("devicetype=?", "1280").count(NewHomeCard.class));
        assertEquals("Hall", DataSupport.where("mac=?", hall.mac).find(Device.class).get(0).getNickname());
        ActivityController<XlightActivity> controller = Robolectric.buildActivity(XlightActivity.class, page).setup();
        bulbPage = controller.get().connectionManager;
        assertEquals("Hall", ((TextView) controller.get().findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy(); // its thread ends; its connection refresh and watcher stay until tearDown
    }
}
