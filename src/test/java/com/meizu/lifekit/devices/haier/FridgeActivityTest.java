package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class FridgeActivityTest {
    private static final String MAC = "C89346B00520";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private FridgeActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(520),
                SdkOnGateway.attrs("201002", "5", "201003", "-18", "201005", "0", "201007", "0", "20100Y", "0"));
        sdk.startSdk(app, MAC);
        return Robolectric.buildActivity(FridgeActivity.class, new Intent(app, FridgeActivity.class).putExtra("mac", MAC))
                .setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows measured with real text, as on a phone
    public void smartModePopUpShowsItsRowsAndPicks() throws Exception {
        FridgeActivity activity = open();
        activity.findViewById(R.id.relative_layout_smart_mode).performClick();
        // the pop-up lays out its rows and marks the current mode before a row is tapped
        shadowOf(Looper.getMainLooper()).idle();
        ListView modes = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_smart_mode);
        assertEquals(FridgeActivity.smartModeCount, modes.getChildCount());
        modes.performItemClick(modes.getChildAt(0), 0, 0);
        assertEquals("201005", sdk.waitFor(MAC, "201005", "201005"));
        TextView mode = (TextView) activity.findViewById(R.id.tv_smart_mode);
        assertTrue(Phone.waitFor(() -> activity.getString(FridgeActivity.smartModeTextIds[0]).equals(mode.getText().toString())));
    }

    @Test
    public void childLockSetsTheFridge() throws Exception {
        FridgeActivity activity = open();
        CompoundButton lock = (CompoundButton) activity.findViewById(R.id.switch_lock);
        lock.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        SdkOnGateway.confirm(activity);
        assertEquals("20100Y", sdk.waitFor(MAC, "20100Y", "20100Y"));
        assertTrue(lock.isChecked());
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/49/guide");
    }
}
