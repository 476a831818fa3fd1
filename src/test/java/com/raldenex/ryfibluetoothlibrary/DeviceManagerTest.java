package com.raldenex.ryfibluetoothlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.raldenex.ryfibluetoothlibrary.callback.DataListener;
import com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    private void scaleSends(Application app, String data) {
        app.sendBroadcast(new Intent(BluetoothService.ACTION_DATA_AVAILABLE).putExtra(BluetoothService.EXTRA_DATA, data));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void readingsFromTheScaleReachTheListenerParsed() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothService service = Robolectric.setupService(BluetoothService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), service.onBind(null));
        DeviceManager manager = new DeviceManager(app);
        ShadowLooper.idleMainLooper();
        manager.addListener((DataListener) Proxy.newProxyInstance(DataListener.class.getClassLoader(),
                new Class<?>[] {DataListener.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        names.add(method.getName());
                        calls.add(args);
                        return null;
                    }
                }));
        manager.sendUserProfile("1", "180", "30", "0");

        scaleSends(app, "D2 00 02 D5");
        scaleSends(app, "D0 02 01 00 00 10 00 1F 02 D5 00 B4 00 5A");
        scaleSends(app, "D0 02 02 00 02 0E 01 99 00 03 00 C8 1C 20");

        assertEquals(72.5, (Double) calls.get(names.indexOf("onValueChanged"))[1], 0.001);
        BodyMeasurement m = (BodyMeasurement) calls.get(names.indexOf("onTestDataReceived"))[0];
        assertEquals("22.4", m.getBmi());
        assertEquals("18.0", m.getBodyFat());
        assertEquals("9.0", m.getVisceralFat());
        assertEquals("52.6", m.getWater());
        assertEquals("40.9", m.getMuscle());
        assertEquals("3", m.getBone());
        assertNotNull(m.getRyfitIndex());
        manager.unregister();
    }
}
