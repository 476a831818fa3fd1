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
public class AirConditionerSettingActivityTest {
    private static final String MAC = "C89346AC0522";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void autoTurnOnSwitchIsStoredWithTheDevicePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "00000000000000008080000000041410", SdkOnGateway.attrs("202002", "0"));
        sdk.startSdk(app, MAC);
        Phone.waitFor(() -> DataSupport.where("mac=?", MAC).count(HaierDevicePosition.class) > 0);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AirConditionerSettingActivity activity = Robolectric.buildActivity(AirConditionerSettingActivity.class,
                new Intent(app, AirConditionerSettingActivity.class).putExtra("deviceMac", MAC)).setup().get();
        assertEquals("0.5" + app.getString(R.string.kilometre),
                ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());

        activity.autoTurnOnSwitch.setChecked(true);
        assertEquals("true", DataSupport.where("mac=?", MAC).find(HaierDevicePosition.class).get(0).getStartStatus());
    }
}
