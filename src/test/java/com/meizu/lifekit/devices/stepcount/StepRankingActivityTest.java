package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepRankingActivityTest {

    @Test
    public void asksForTheRankOfTheGivenDaysStepsProvinceAndBand() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5, 10, 0, 0);
        StepCount steps = new StepCount();
        steps.setDate(day.getTimeInMillis());
        steps.setSource(1539);
        steps.setProvinceID(19);
        steps.putStepsOfHour(9, 4000);
        steps.putStepsOfHour(10, 2345);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepRankingActivity.class).putExtra("step_data", steps);

        StepRankingActivity activity = Robolectric.buildActivity(StepRankingActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();

        assertTrue(url, url.contains("daily=2026-03-05&provinceID=19&count=6345&type=2&device=bong2s"));
    }
}
