package com.meizu.lifekit.devices.ryfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RyfitActivityTest {

    @Test
    public void lastRecordIsShownWithItsBodyIndexLevels() {
        RyfitData data = new RyfitData();
        data.setMac("C8:FD:19:00:00:01");
        data.setWeight("62.5");
        data.setFat("20.0");
        data.setMoisture("58.0");
        data.setMuscle("45.0");
        data.setVisceral_fat("12");
        data.setBmi("22.0");
        data.setMeasuringTime("2026-12-18 08:00:00");
        data.save();

        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BluetoothService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(bind));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RyfitActivity.class);
        intent.putExtra("deviceMac", "C8:FD:19:00:00:01");
        RyfitActivity activity = Robolectric.buildActivity(RyfitActivity.class, intent).setup().get();

        assertEquals("62.5", text(activity, R.id.tv_weight));
        assertEquals("2026-12-18", text(activity, R.id.tv_time));
        assertEquals(activity.getString(R.string.fat_standard), text(activity, R.id.tv_fat_measure));
        assertEquals(activity.getString(R.string.moisture_high), text(activity, R.id.tv_mositure_measure));
        assertEquals(activity.getString(R.string.moisture_low), text(activity, R.id.tv_muscle_measure));
        assertEquals(activity.getString(R.string.visceral_fat_high), text(activity, R.id.tv_visceral_fat_measure));
    }

    private static String text(RyfitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
