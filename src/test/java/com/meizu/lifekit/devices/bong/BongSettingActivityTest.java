package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BongSettingActivityTest {

    @Test
    public void distanceAndAutoConnectGoToTheBandAndBatteryNeedsItConnected() {
        BongManager2.getInstance().setAutoConnect(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongSettingActivity.class).putExtra("deviceMac", "B1:B2:B3:B4:B5:B6");
        BongSettingActivity activity = Robolectric.buildActivity(BongSettingActivity.class, intent).setup().get();

        SeekBar distance = (SeekBar) activity.findViewById(R.id.seek_bar_adjust_distance);
        shadowOf(distance).getOnSeekBarChangeListener().onProgressChanged(distance, 50, true);
        assertEquals(-70, BongManager2.getInstance().getRssiThreshold());

        ((CompoundButton) activity.findViewById(R.id.switch_auto_connect)).setChecked(false);
        assertFalse(BongManager2.getInstance().isAutoConnect());

        activity.findViewById(R.id.r_layout_bong_battery).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.bong_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
