package com.meizu.lifekit.devices.gooddriver.addflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.CarTrip;
import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.manager.ConnectManager;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectSettingActivityTest {

    private static final String MARK = "MK0000000000000000D4";
    private static final String MAC = "00:11:22:33:44:66";
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread pump;

    @Before
    public void clean() {
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
        ConnectManager.disconnect();
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
    }

    @After
    public void release() throws InterruptedException {
        CarTrip.stop(app);
        pump.interrupt();
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
    }

    @Test
    public void connectNowSavesTheBoxAndOpensItsCarScreenWhenTheCarAnswers() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        join(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")),
                new ObdAdapterStandIn(app).set(0x0C, 750).set(0x0D, 0).set(0x10, 5));
        Intent intent = new Intent(app, ConnectSettingActivity.class).putExtra("good_driver_markcode", MARK)
                .putExtra("device_info", new JSONObject().put("markCode", MARK).put("uuid", encrypt(MAC, MARK)).toString())
                .putExtra("vehicle_info", "{\"id\":7,\"series\":\"A4L\"}").putExtra("params_info", "{}");
        ConnectSettingActivity activity = Robolectric.buildActivity(ConnectSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_connect_now).performClick();
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        Intent next = null;
        for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(next);
        assertEquals(GoodDriverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MARK, next.getStringExtra("good_driver_markcode"));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(1, DataSupport.where("mac=?", MARK).count(GoodDriverDevice.class));
        assertEquals(2305, DataSupport.where("devicemac=?", MARK).find(NewHomeCard.class).get(0).getDeviceType());
    }

    /** The box's record carries its Bluetooth address encrypted with a key made from the mark code. */
    private static String encrypt(String mac, String mark) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(mark.getBytes("utf-8")), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(mac.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Joins Robolectric's RFCOMM socket to the box: each command line the app writes goes to the box, its reply back. */
    private void join(BluetoothSocket socket, ObdAdapterStandIn box) {
        PipedInputStream fromApp = shadowOf(socket).getOutputStreamSink();
        PipedOutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        pump = new Thread(() -> {
            StringBuilder line = new StringBuilder();
            byte[] reply = new byte[1];
            try {
                while (true) {
                    if (fromApp.available() == 0) { // the app writes unflushed, which a blocked pipe read waits out
                        Thread.sleep(5);
                        continue;
                    }
                    int c = fromApp.read();
                    if (c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    box.write(line.toString().getBytes());
                    line.setLength(0);
                    do {
                        box.readBytes(reply, 0, 1);
                        toApp.write(reply[0]);
                    } while (reply[0] != '>');
                    toApp.flush();
                }
            } catch (IOException | InterruptedException e) {
                // the link or the test ended
            }
        });
        pump.start();
    }
}
