package com.meizu.lifekit.utils.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.timing.StepUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StepHistoryCloudSyncTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        cloud.start();
        context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", "me").commit();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void uploadedHoursComeBackFromTheCloudAfterLocalDataIsLost() throws Exception {
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        StepCount day = StepCountHelper.findOrCreateStepCount(yesterday, 0);
        day.putStepsOfHour(7, 1200);
        StepUploader.INSTANCE.uploadStepCount(context, day);
        await(() -> cloud.account("me").steps.size() == 1);

        DataSupport.deleteAll(StepCount.class);
        StepManager.getInstance(context).syncStepData(context, System.currentTimeMillis(), false);

        await(() -> DataSupport.count(StepCount.class) == 1);
        assertEquals(1200, StepCountHelper.findOrCreateStepCount(yesterday, 0).getStepsOfHour(7));
    }
}
