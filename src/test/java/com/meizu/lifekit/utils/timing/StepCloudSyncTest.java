package com.meizu.lifekit.utils.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.entity.StepCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StepCloudSyncTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        cloud.start();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    private void signIn(String token) {
        context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", token).commit();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static StepCount day(long date, int hour, int steps) {
        StepCount s = new StepCount();
        s.setDate(date);
        s.setProvinceID(19);
        s.setHasUploadedHour(-1);
        s.putStepsOfHour(hour, steps);
        return s;
    }

    @Test
    public void uploadedStepsAreStoredAndRankedAgainstOtherUsers() throws Exception {
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        signIn("other-user");
        StepCount other = day(yesterday, 9, 5000);
        assertTrue(StepUploader.INSTANCE.queryDailyRank(context, other, null));
        await(() -> other.getRank() == 1);

        signIn("me");
        StepCount mine = day(yesterday, 7, 1200);
        StepUploader.INSTANCE.uploadStepCount(context, mine);
        await(() -> cloud.account("me").steps.size() == 1);
        // The callback marks the record uploaded through the previous hour (-1, as before, in the first hour of a day).
        int previousHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1;
        await(() -> mine.getHasUploadedHour() == previousHour);
        assertEquals(1200, cloud.account("me").steps.values().iterator().next().getInt("count"));

        assertTrue(StepUploader.INSTANCE.queryDailyRank(context, mine, null));
        await(() -> mine.getRank() != 0);
        assertEquals(2, mine.getRank());
        assertEquals(2, mine.getRankTotal());
    }
}
