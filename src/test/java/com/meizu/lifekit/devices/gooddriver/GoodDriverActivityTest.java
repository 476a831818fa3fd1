package com.meizu.lifekit.devices.gooddriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GoodDriverActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title bar's Connect is checked as drawn
    public void cardOpensTheCarScreenWithTheLastTrip() {
        Device device = new Device();
        device.setName("good driver");
        device.setNickname("family car");
        device.setMac("MK0000000000000000A1");
        device.setDetailProductId(2305);
        device.save();
        GoodDriverData trip = new GoodDriverData();
        trip.setMac("MK0000000000000000A1");
        trip.setTotalMile(12.5f);
        trip.setErrorCode(2f);
        trip.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDriverActivity.class);
        intent.putExtra("good_driver_markcode", "MK0000000000000000A1");
        GoodDriverActivity activity = Robolectric.buildActivity(GoodDriverActivity.class, intent).setup().get();

        assertEquals("family car", activity.titleView.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_mileage_integer)).getText().toString());
        assertEquals("2 个故障码", ((TextView) activity.findViewById(R.id.tv_vehicle_detect_error)).getText().toString());
        assertTrue(Phone.drawnContrast(activity.functionView) > 4.5);
    }
}
