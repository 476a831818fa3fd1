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
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        PickXlightActivity pick = Robolectric.buildActivity(PickXlightActivity.class).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.xlight_list);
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
        pick.findViewById(R.id.btn_add_selected).performClick();
        return shadowOf(pick).getNextStartedActivity();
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
        XlightActivity activity = Robolectric.buildActivity(XlightActivity.class, page).setup().get();
        assertEquals("Hall", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
