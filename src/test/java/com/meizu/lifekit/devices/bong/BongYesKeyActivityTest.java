package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.service.LifeKitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BongYesKeyActivityTest {

    @Test
    public void flashKeyIsSavedAndUnlockIsRefusedForBandsOtherThanXOrXx() {
        Application app = RuntimeEnvironment.getApplication();
        LifeKitService service = Robolectric.buildService(LifeKitService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LifeKitService.class),
                service.onBind(new Intent(app, LifeKitService.class)));
        BongYesKeyActivity activity = Robolectric.buildActivity(BongYesKeyActivity.class).setup().get();
        SharedPreferences bong = app.getSharedPreferences("Bong", Context.MODE_PRIVATE);

        ((CompoundButton) activity.findViewById(R.id.bong_yes_key_flash_on_switch)).setChecked(true);
        assertTrue(bong.getBoolean("yes_key_flash_on", false));

        ((CompoundButton) activity.findViewById(R.id.bong_yes_key_unlock_switch)).setChecked(true);
        assertFalse(bong.getBoolean("yes_key_unlock_screen", false));
        assertEquals(activity.getString(R.string.only_bongx_or_bongxx_support_unlock), ShadowToast.getTextOfLatestToast());
    }
}
