package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.meizu.lifekit.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeartRateHistoryActivityTest {

    @Test
    public void opensOnTodayWithOneDayPagePerDayOfTheMonthSoFar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateHistoryActivity.class)
                .putExtra("deviceMac", "AA:BB:CC:DD:EE:FF");
        HeartRateHistoryActivity activity = Robolectric.buildActivity(HeartRateHistoryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_heart_rate);

        Calendar now = Calendar.getInstance();
        int expected = now.get(Calendar.DAY_OF_MONTH);
        if (expected == 1) {
            Calendar previous = Calendar.getInstance();
            previous.add(Calendar.MONTH, -1);
            expected += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        for (int i = 0; i < 100 && pager.getAdapter().getCount() < expected; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }

        assertEquals(expected, pager.getAdapter().getCount());
        assertEquals(now.get(Calendar.MONTH) + 1 + activity.getString(R.string.bong_month) + now.get(Calendar.DAY_OF_MONTH)
                + activity.getString(R.string.bong_day), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
