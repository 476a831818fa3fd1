package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirCubeSettingActivityTest {
    private static final String MAC = "C89346CB0517";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void autoPurifySwitchIsStoredWithTheDevicePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "111c120024000810330200118999990000000000000000000000000000000000",
                SdkOnGateway.attrs("221001", "221001"));
        sdk.startSdk(app, MAC);
        Phone.waitFor(() -> DataSupport.where("mac=?", MAC).count(HaierDevicePosition.class) > 0);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AirCubeSettingActivity activity = Robolectric.buildActivity(AirCubeSettingActivity.class,
                new Intent(app, AirCubeSettingActivity.class).putExtra("deviceMac", MAC)).setup().get();
        assertEquals("0.5" + app.getString(R.string.kilometre),
                ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());

        activity.autoPurifySwitch.setChecked(true);
        HaierDevicePosition stored = DataSupport.where("mac=?", MAC).find(HaierDevicePosition.class).get(0);
        assertEquals("true", stored.getIntelligentStatus());
        assertEquals("0.5", stored.getDistance());
    }
}
