package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepCounterActivityTest {

    @Test
    public void addingThePedometerMakesItsCardAndDisablingMovesItToRemovedDevices() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(RemovedDevice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepCounterActivity.class).putExtra("ENABLE_STEPER", true);
        StepCounterActivity activity = Robolectric.buildActivity(StepCounterActivity.class, intent).setup().get();
        assertEquals(1, DataSupport.where("devicetype=?", "1").count(NewHomeCard.class));
        assertTrue(activity.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getBoolean("IsStepCounterEnable", false));

        new ConfirmDisableClickListener(new TitleBarItemClickListener(activity, null)).onClick(null);
        List<RemovedDevice> removed = null;
        for (int i = 0; i < 100 && (removed == null || removed.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            removed = DataSupport.findAll(RemovedDevice.class);
        }

        assertEquals(1, removed.size());
        assertEquals(1, removed.get(0).getDeviceType());
        assertEquals(activity.getString(R.string.pedometer), removed.get(0).getDeviceName());
        assertEquals(0, DataSupport.where("devicetype=?", "1").count(NewHomeCard.class));
        assertTrue(activity.isFinishing());
    }
}
