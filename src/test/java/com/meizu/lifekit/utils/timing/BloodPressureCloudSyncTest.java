package com.meizu.lifekit.utils.timing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BloodPressureCloudSyncTest {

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

    @Test
    public void uploadedReadingsComeBackPageByPageOnAnotherPhone() throws Exception {
        String mac = "C0:FF:EE:00:00:01";
        long start = 1700000000000L;
        for (int i = 0; i < 21; i++) {
            BloodPressure reading = new BloodPressure();
            reading.setDate(start + i * 60000L);
            reading.setDeviceId(mac);
            reading.setSystolic(110 + i);
            BloodPressureRepository.saveBloodPressure(reading);
        }

        CloudDataSync.getInstance().uploadRecords(context, mac, BloodPressureRepository.unuploadedBloodPressures());
        StepCloudSyncTest.await(() -> BloodPressureRepository.unuploadedBloodPressures().isEmpty());

        DataSupport.deleteAll(BloodPressure.class);
        CloudDataSync.getInstance().fetchAllPages(context, mac, false);
        StepCloudSyncTest.await(() -> DataSupport.count(BloodPressure.class) == 21);

        List<BloodPressure> back = DataSupport.order("date asc").find(BloodPressure.class);
        assertEquals(130f, back.get(20).getSystolic(), 0.01f);
        assertEquals(1, back.get(0).getUpLoaded());
        assertEquals(2, cloud.calls().stream().filter(c -> c.startsWith("GET /api/data/2561")).count());
    }
}
