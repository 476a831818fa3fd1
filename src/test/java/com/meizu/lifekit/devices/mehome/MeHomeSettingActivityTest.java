package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mehome.camera.CarCameraStandIn;
import com.meizu.lifekit.devices.mehome.connection.DeviceConnection;
import com.meizu.lifekit.utils.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MeHomeSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CarCameraStandIn camera = new CarCameraStandIn();
    private ActivityController<MeHomeSettingActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        DeviceConnection.getInstance().resetConnection();
        camera.stop();
    }

    @Test
    public void settingsShowTheCamerasConfigAndSendTheUsersChangesOverTheLink() throws Exception {
        camera.settings.put("volume", 2);
        camera.settings.put("gensor_level", 14);
        camera.settings.put("snapshot_associate_video", 1);
        camera.start(app.getString(R.string.mehome_web_address), app.getString(R.string.mehome_host_address));

        controller = Robolectric.buildActivity(MeHomeSettingActivity.class, new Intent(app, MeHomeSettingActivity.class)).setup();
        MeHomeSettingActivity activity = controller.get();
        TextView level = activity.findViewById(R.id.tv_impact_sensitivity_level);
        SeekBar volume = activity.findViewById(R.id.seek_bar_volume);
        Switch snapshot = activity.findViewById(R.id.switch_snapshot_associate_video);
        assertTrue(Phone.waitFor(() -> activity.settingInfo != null));
        assertEquals(10, volume.getProgress());
        assertEquals(app.getString(R.string.impact_sensitivity_low), level.getText().toString());
        assertTrue(snapshot.isChecked());

        volume.setProgress(20);
        activity.onStopTrackingTouch(volume);
        activity.findViewById(R.id.relative_layout_impact_sensitivity).performClick();
        activity.smartModeList.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.impact_sensitivity_high), level.getText().toString());
        snapshot.setChecked(false);

        assertTrue(Phone.waitFor(() -> camera.settings.get("volume") == 4 && camera.settings.get("gensor_level") == 8
                && camera.settings.get("snapshot_associate_video") == 0));
    }
}
