package com.meizu.lifekit.connection.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.group.GroupItem;
import com.meizu.lifekit.connection.message.ControlDevice;
import com.meizu.lifekit.connection.message.SwitchCommand;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.xlight.XlightDevice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XlightCommandStackTest {

    @After
    public void tearDown() {
        ControlDevice.loopbackEnabled = false;
    }

    @Test
    public void connectedBulbJoinsTheDefaultStoreAndSwitchCommandIsPackedForIt() {
        CoreDataManager.application = RuntimeEnvironment.getApplication();
        CoreDataManager core = CoreDataManager.getInstance();
        // the BLE manager reports a new link the way GeneralConnListener hands it on
        core.dispatcher.listeners.dispatch(new ConnectedEvent(null, new DeviceAddress("00:11:22:33:44:55")));

        GroupItem item = CoreDataManager.getDefaultStore().findItem(new UniId(0xFF00001122334455L));
        assertNotNull(item);
        assertNotNull(item.getDevice());

        ControlDevice.loopbackEnabled = true;
        item.send(new SwitchCommand(true), null);

        byte[] sent = Arrays.copyOf(ControlDevice.loopbackBuffer, ControlDevice.loopbackLength);
        assertEquals(8, sent.length);
        // header: request code 6, a sequence number, body length 2; body: switch tag 0, flag 1 sent inverted
        assertArrayEquals(new byte[]{0, 6}, Arrays.copyOfRange(sent, 0, 2));
        assertEquals(true, sent[2] != 0 || sent[3] != 0);
        assertArrayEquals(new byte[]{0, 2, 0, 0}, Arrays.copyOfRange(sent, 4, 8));
    }

    @Test
    public void pickerRenamesTheChosenBulbAndItsStoredRows() {
        CoreDataManager.application = RuntimeEnvironment.getApplication();
        CoreDataManager.getInstance().dispatcher.listeners.dispatch(new ConnectedEvent(null, new DeviceAddress("00:11:22:33:44:66")));
        UniId uid = new UniId(0xFF00001122334466L);
        Device device = new Device("Xlight", "Xlight", 256, 2, 1280, 258, 3);
        device.setMac("00:11:22:33:44:66");
        device.save();
        XlightDevice xlight = new XlightDevice();
        xlight.setDeviceMac("00:11:22:33:44:66");
        xlight.save();

        final List<Integer> reports = new ArrayList<>();
        XlightEnabler enabler = new XlightEnabler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(msg.what);
            }
        });
        enabler.setSelectedId(uid);
        enabler.renameXlight(xlight, "Desk lamp");
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(6301), reports);
        assertEquals("Desk lamp", CoreDataManager.getDefaultStore().findItem(uid).getDevice().getName());
        assertEquals("Desk lamp", DataSupport.where("mac=?", "00:11:22:33:44:66").find(Device.class).get(0).getNickname());
    }
}
