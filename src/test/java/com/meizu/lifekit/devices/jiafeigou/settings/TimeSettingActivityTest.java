package com.meizu.lifekit.devices.jiafeigou.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingActivityTest {

    private static CheckBox day(Activity activity, int layoutId) {
        return (CheckBox) ((ViewGroup) activity.findViewById(layoutId)).findViewById(R.id.checkbox);
    }

    @Test
    public void alarmDaysAreShownAndTheChangedMaskIsReturned() {
        // Monday is the highest of the seven bits, Sunday the lowest
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimeSettingActivity.class)
                .putExtra("beginTime", "08:00").putExtra("endTime", "18:30").putExtra("day", 0b1010000);
        TimeSettingActivity activity = Robolectric.buildActivity(TimeSettingActivity.class, start).setup().get();

        assertTrue(day(activity, R.id.rl_day_one).isChecked());
        assertFalse(day(activity, R.id.rl_day_two).isChecked());
        assertTrue(day(activity, R.id.rl_day_three).isChecked());

        day(activity, R.id.rl_day_one).setChecked(false);
        day(activity, R.id.rl_day_seven).setChecked(true);
        activity.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0b0010001, result.getIntExtra("day", -1));
        assertEquals("08:00", result.getStringExtra("beginTime"));
        assertEquals("18:30", result.getStringExtra("endTime"));
        assertTrue(activity.isFinishing());
    }
}
