package com.meizu.lifekit.devices.alink.cleaningrobot;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CleaningRobotSettingActivityTest {

    @Test
    public void houseAreaPickedInTheSettingsReachesTheRobot() throws Exception {
        AlinkDeviceStandIn robot = AlinkDeviceStandIn.robot("robot-uuid-setting");
        CleaningRobotActivity screen = CleaningRobotActivityTest.open(robot);
        AlinkCloud.menu(screen, R.string.action_settings);
        CleaningRobotSettingActivity settings = Robolectric.buildActivity(CleaningRobotSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView area = (TextView) settings.findViewById(R.id.tv_house_area);
        assertEquals(settings.getString(R.string.cleaning_robot_100_square_meter), area.getText().toString());

        settings.findViewById(R.id.rl_house_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> "2".equals(robot.get("CleaningArea"))
                && area.getText().toString().equals(settings.getString(R.string.cleaning_robot_50_square_meter))));
        screen.robotController.refresh();
        assertTrue(waitFor(() -> screen.robotData.getHouseArea() == 50));
    }
}
