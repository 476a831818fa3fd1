package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.haier.AirBoxData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirBoxActivityTest {
    private static final String MAC = "C89346B00513";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private AirBoxActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(513),
                SdkOnGateway.attrs("60w001", "25", "60w002", "50", "60w004", "30w001", "60w007", "30w002"));
        sdk.startSdk(app, MAC);
        AirBoxData earlier = new AirBoxData();
        earlier.setMac(MAC);
        earlier.setPm2_5("30w001");
        earlier.setTemperature("20");
        earlier.setHumidity("40");
        earlier.setAirQuality("30w001");
        earlier.save();
        return Robolectric.buildActivity(AirBoxActivity.class, new Intent(app, AirBoxActivity.class).putExtra("mac", MAC))
                .setup().get();
    }

    @Test
    public void refreshShowsTheReadingsTheBoxReports() throws Exception {
        AirBoxActivity activity = open();
        TextView pm = (TextView) activity.findViewById(R.id.tv_pm_level);
        assertEquals(activity.getString(R.string.pm_25_great), pm.getText().toString());
        SdkOnGateway.chooseMenu(activity, R.string.refresh);
        assertTrue(Phone.waitFor(() -> activity.getString(R.string.pm_25_good).equals(pm.getText().toString())));

        sdk.gateway.report(MAC, "60w007", "30w004");
        Thread.sleep(500);
        SdkOnGateway.chooseMenu(activity, R.string.refresh);
        assertTrue(Phone.waitFor(() -> activity.getString(R.string.pm_25_poor).equals(pm.getText().toString())));
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/35/guide");
    }
}
