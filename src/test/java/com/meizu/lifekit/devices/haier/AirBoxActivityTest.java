package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.common.Weather;
import com.meizu.lifekit.entity.haier.AirBoxData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirBoxActivityTest {
    private static final String MAC = "C89346B00513";

    @Test
    public void showsStoredReadingsAndRemovesTheBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AirBoxData data = new AirBoxData();
        data.setMac(MAC);
        data.setPm2_5("30w002");
        data.setTemperature("30");
        data.setHumidity("50");
        data.setAirQuality("30w001");
        data.save();
        Weather weather = new Weather();
        weather.setLocation("Zhuhai");
        weather.setTemperature("21");
        weather.save();
        Device device = new Device();
        device.setMac(MAC);
        device.setDetailProductId(513);
        device.setProductType(1024);
        device.save();

        AirBoxActivity activity = Robolectric.buildActivity(AirBoxActivity.class,
                new Intent(app, AirBoxActivity.class).putExtra("mac", MAC)).setup().get();
        assertEquals("Zhuhai", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(app.getString(R.string.pm_25_good),
                ((TextView) activity.findViewById(R.id.tv_pm_level)).getText().toString());

        // the remove confirmation of the menu
        new PostRunnableClickListener(new AirBoxMenuListener(activity)).onClick(null);
        List<Device> rows = null;
        for (int i = 0; i < 400; i++) {
            rows = DataSupport.where("mac=?", MAC).find(Device.class);
            if (rows.get(0).getRemoveflag() == 1) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, rows.get(0).getRemoveflag());
        List<RemovedDevice> removed = RemovedDevice.queryRemovedDevices(513);
        assertTrue(removed.size() == 1 && MAC.equals(removed.get(0).getDeviceMac()));
    }
}
