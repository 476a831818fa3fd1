package com.meizu.lifekit.devices.xlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PickDeviceActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickXlightActivityTest {

    @Test
    public void scanStartsOnOpenAndAddingNeedsAChosenBulb() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PickXlightActivity activity = Robolectric.buildActivity(PickXlightActivity.class).setup().get();
        View progress = activity.findViewById(R.id.scan_progress_view);
        for (int i = 0; i < 100 && progress.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_selected).getVisibility());

        activity.findViewById(R.id.btn_add_selected).performClick();
        assertEquals(activity.getString(R.string.select_device_tips), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals(PickDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
