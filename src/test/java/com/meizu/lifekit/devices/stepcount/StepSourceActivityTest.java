package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepSourceActivityTest {

    private StepSourceActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepSourceActivity.class).putExtra("source_key", 1539);
        return Robolectric.buildActivity(StepSourceActivity.class, intent).setup().get();
    }

    @Test
    public void choosingTheBandIsSavedOnBackAndReported() {
        AppConfig.saveStepSource(RuntimeEnvironment.getApplication(), 0);
        StepSourceActivity activity = start();
        activity.findViewById(R.id.cbx_bong_check).performClick();
        activity.onBackPressed();

        assertEquals(1539, AppConfig.getStepSource(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void goingBackToTheSavedSourceChangesNothing() {
        AppConfig.saveStepSource(RuntimeEnvironment.getApplication(), 0);
        StepSourceActivity activity = start();
        activity.findViewById(R.id.cbx_bong_check).performClick();
        activity.findViewById(R.id.cbx_phone_check).performClick();
        activity.onBackPressed();

        assertEquals(0, AppConfig.getStepSource(activity));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
