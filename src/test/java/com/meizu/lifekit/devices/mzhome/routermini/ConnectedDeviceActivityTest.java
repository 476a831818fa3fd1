package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDeviceActivityTest {

    private static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void clientListFollowsTheRouterReports() {
        DeviceDetails phone = new DeviceDetails();
        phone.setMac("11:11:11:11:11:11");
        phone.setDevicename("Phone");
        phone.setOnline(true);
        phone.setSpeed(500);
        phone.save();
        ConnectedDeviceActivity activity = Robolectric.buildActivity(ConnectedDeviceActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_connected_device);
        ListAdapter adapter = list.getAdapter();

        assertEquals(1, adapter.getCount());
        assertEquals("Phone", row(list, 0, R.id.tv_connected_device_name));
        assertEquals("500 B/S", row(list, 0, R.id.tv_connected_device_speed));

        activity.onResult("{\"mac\":\"22:22:22:22:22:22\",\"devicename\":\"Laptop\",\"online\":true,\"speed\":2500}");
        activity.onResult("{\"mac\":\"11:11:11:11:11:11\",\"devicename\":\"Phone\",\"online\":true,\"speed\":3000000}");
        assertEquals(2, adapter.getCount());
        assertEquals("3.0 MB/S", row(list, 0, R.id.tv_connected_device_speed));
        assertEquals("2.5 kB/S", row(list, 1, R.id.tv_connected_device_speed));

        activity.onResult("{\"mac\":\"11:11:11:11:11:11\",\"online\":false}");
        assertEquals(1, adapter.getCount());
        assertEquals("Laptop", row(list, 0, R.id.tv_connected_device_name));
    }
}
