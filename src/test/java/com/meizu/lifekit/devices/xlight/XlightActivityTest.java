package com.meizu.lifekit.devices.xlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.codec.ColorNode;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.color.HsvColor;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XlightActivityTest {

    private final List<XlightEnabler> pages = new ArrayList<>(); // the connection helpers of the bulb pages opened

    @After
    public void tearDown() throws InterruptedException {
        PickXlightActivityTest.endBulbWork(pages.toArray(new XlightEnabler[0]));
    }

    @Test
    public void showsTheStoredBulbAndAPresetTapMarksItsColour() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Device device = new Device("Xlight", "Desk lamp", 256, 2, 1280, 258, 3);
        device.setMac("11:22:33:44:55:66");
        device.save();
        XlightDevice bulb = new XlightDevice();
        bulb.setDeviceMac("11:22:33:44:55:66");
        bulb.setUniqueId("ff00112233445566");
        bulb.setOnOffstate(0);
        bulb.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XlightActivity.class)
                .putExtra("devicemac", "11:22:33:44:55:66");
        ActivityController<XlightActivity> controller = Robolectric.buildActivity(XlightActivity.class, intent).setup();
        XlightActivity activity = controller.get();
        pages.add(activity.connectionManager);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Desk lamp", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.xlight_yellow).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(1302, activity.choice);
        assertEquals(1.0f, activity.findViewById(R.id.xlight_yellow_check).getAlpha(), 0f);
        assertEquals(0.0f, activity.findViewById(R.id.xlight_white_check).getAlpha(), 0f);
        assertEquals(activity.getResources().getColor(R.color.xlight_yellow), activity.pickedColor);
        for (int i = 0; i < 100 && !activity.getString(R.string.disconnected_status).equals(
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(activity.getString(R.string.disconnected_status),
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
        controller.pause().stop().destroy(); // its watcher would go on reporting the bulb gone to later pages
    }

    @Test
    public void eachAddedBulbTakesItsPagesCommandsAndTheHomeCardSwitch() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
        DataSupport.deleteAll(XlightDevice.class);
        XlightBulbStandIn desk = new XlightBulbStandIn("C4:BE:84:00:00:03", "X-Light@WE-SMART");
        XlightBulbStandIn hall = new XlightBulbStandIn("C4:BE:84:00:00:04", "X-Light@WE-SMART");
        PickXlightActivityTest.addBulbs(desk, hall);

        for (XlightBulbStandIn bulb : new XlightBulbStandIn[]{desk, hall}) {
            String name = bulb == desk ? "Desk" : "Hall";
            ActivityController<XlightActivity> controller = Robolectric.buildActivity(XlightActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), XlightActivity.class).putExtra("devicemac", bulb.mac)).setup();
            XlightActivity page = controller.get();
            pages.add(page.connectionManager);
            TextView status = (TextView) page.findViewById(R.id.tv_device_status);
            PickXlightActivityTest.await(() -> page.getString(R.string.connected_status).equals(status.getText().toString()));
            assertEquals(0, bulb.red); // the other bulb's commands did not reach it

            page.findViewById(R.id.xlight_switch).performClick(); // a bulb is on once it is powered, as the add flow records it
            PickXlightActivityTest.await(() -> !bulb.on);
            page.findViewById(R.id.xlight_switch).performClick();
            PickXlightActivityTest.await(() -> bulb.on);
            page.findViewById(R.id.xlight_red).performClick();
            PickXlightActivityTest.await(() -> bulb.red == 255 && bulb.green == 0 && bulb.blue == 0);
            page.findViewById(R.id.xlight_cw).performClick();
            SeekBar brightness = (SeekBar) page.findViewById(R.id.xlight_pickcw_cwBrt);
            brightness.setProgress(80000);
            shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
            ColorNode white = new ColorNode(new HsvColor(0.8, page.cwRatio), 0, 0, null);
            PickXlightActivityTest.await(() -> bulb.warmWhite == (white.warmWhite & 0xFF) && bulb.coldWhite == (white.coldWhite & 0xFF));
            new TitleMenuListener(page).onItemClick(null, null, 1, 1);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(name);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            PickXlightActivityTest.await(() -> bulb.name.equals(name)
                    && name.equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
            controller.pause().stop().destroy();
        }

        LifeKitActivity main = MainScreen.open(null);
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        List<Switch> switches = new ArrayList<>();
        // the cards on screen, as a finger finds them: each card that the list builds sends its bulb's stored state
        PickXlightActivityTest.await(() -> {
            switches.clear();
            for (int i = 0; i < cards.getChildCount(); i++) {
                View cardSwitch = cards.getChildAt(i).findViewById(R.id.xlight_switch);
                if (cardSwitch instanceof Switch) {
                    switches.add((Switch) cardSwitch);
                }
            }
            return switches.size() == 2 && switches.get(0).isChecked() && switches.get(1).isChecked();
        });
        for (Switch cardSwitch : switches) {
            cardSwitch.setChecked(false);
        }
        PickXlightActivityTest.await(() -> !desk.on && !hall.on);
    }
}
