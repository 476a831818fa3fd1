package com.meizu.lifekit.devices.alink.cleaningrobot;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CleaningRobotActivityTest {

    static CleaningRobotActivity open(AlinkDeviceStandIn robot) throws Exception {
        CleaningRobotActivity screen = Robolectric.buildActivity(CleaningRobotActivity.class, AlinkCloud.add(2049, robot)).setup().get();
        assertTrue(waitFor(() -> screen.robotData.isOnline()));
        return screen;
    }

    /** Opens the robot's screen from its home card, as a tap does, with the home stopped behind it, once the robot is online. */
    private static CleaningRobotActivity fromItsCard(ActivityController<LifeKitActivity> home, String uuid) throws Exception {
        CleaningRobotActivity screen = Robolectric.buildActivity(CleaningRobotActivity.class, AlinkCloud.openCard(home, uuid)).setup().get();
        home.pause().stop();
        assertTrue(waitFor(() -> screen.robotData.isOnline()));
        return screen;
    }

    /** Taps the control and waits as answered does. */
    private static void tap(CleaningRobotActivity screen, View control, AlinkDeviceStandIn robot, String property, String value)
            throws Exception {
        control.performClick();
        answered(robot, property, value);
    }

    /** Waits until the robot reports the property and the screen has taken the answer (its progress closes). */
    private static void answered(AlinkDeviceStandIn robot, String property, String value) throws Exception {
        assertTrue(waitFor(() -> value.equals(robot.get(property)) && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void directionModesAndCleanModelReachTheRobotAndTheScreenFollows() throws Exception {
        AlinkDeviceStandIn robot = AlinkDeviceStandIn.robot("robot-uuid-1");
        CleaningRobotActivity screen = open(robot);
        assertEquals("80", ((TextView) screen.findViewById(R.id.tv_power)).getText().toString());

        tap(screen, screen.findViewById(R.id.iv_auto), robot, "WorkMode", "2");
        assertEquals("0", robot.get("Stop_Cleaning"));
        assertTrue(screen.robotData.isWorkControl());
        assertEquals(7, screen.robotData.getRunModel());

        Phone.tapWord((ViewGroup) screen.findViewById(R.id.fb_click_show).getParent(), screen.getString(R.string.cleaning_robot_forward));
        answered(robot, "OnOff_Direction_Forward", "1");
        assertEquals(2, screen.robotData.getDirection());

        tap(screen, screen.findViewById(R.id.iv_clean_point), robot, "WorkMode", "1");
        assertEquals("0", robot.get("OnOff_Direction_Forward"));
        assertEquals(1, screen.robotData.getRunModel());
        tap(screen, screen.findViewById(R.id.iv_carefully_sweep), robot, "WorkMode", "2");
        assertEquals(2, screen.robotData.getRunModel());
        tap(screen, screen.findViewById(R.id.iv_charge), robot, "WorkMode", "3");

        screen.findViewById(R.id.rl_model).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> "1".equals(robot.get("CleaningSpeed")) && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(screen.getString(R.string.cleaning_robot_model_strong),
                ((TextView) screen.findViewById(R.id.tv_model_title)).getText().toString());

        tap(screen, screen.findViewById(R.id.iv_direction_control), robot, "Stop_Cleaning", "1");
        assertEquals("0", robot.get("WorkMode"));
        assertTrue(!screen.robotData.isWorkControl());
    }

    @Test
    public void fromItsCardTheScreensFirstTapsReachTheRobotAndTheScreenFollows() throws Exception {
        AlinkDeviceStandIn robot = AlinkDeviceStandIn.robot("robot-uuid-card");
        AlinkCloud.add(2049, robot);
        Intent card = AlinkCloud.openCard("robot-uuid-card");
        // the card's status has the robot online, so the tap goes out before the screen's own status requests are answered
        assertTrue(waitFor(() -> CleaningRobotController.getInstance("robot-uuid-card", RuntimeEnvironment.getApplication())
                .getCurrentData().isOnline()));
        CleaningRobotActivity screen = Robolectric.buildActivity(CleaningRobotActivity.class, card).setup().get();
        tap(screen, screen.findViewById(R.id.iv_charge), robot, "WorkMode", "3");
        assertEquals(4, screen.robotData.getRunModel());

        View pad = screen.findViewById(R.id.fb_click_show);
        Phone.tap(pad, pad.getWidth() / 2f, pad.getHeight() / 4f);
        answered(robot, "OnOff_Direction_Forward", "1");
        assertEquals(2, screen.robotData.getDirection());
        tap(screen, screen.findViewById(R.id.iv_clean_point), robot, "WorkMode", "1");
        assertEquals(1, screen.robotData.getRunModel());
    }

    @Test
    public void menuRenamesRemovesAndOpensHelp() throws Exception {
        AlinkCloud.add(2049, AlinkDeviceStandIn.robot("robot-uuid-menu"));
        ActivityController<LifeKitActivity> home = MainScreen.home(null);
        CleaningRobotActivity screen = fromItsCard(home, "robot-uuid-menu");

        AlinkCloud.menu(screen, R.string.help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("/54/guide", help.getStringExtra("address"));

        AlinkCloud.menu(screen, R.string.rename);
        AlinkCloud.confirm("Hall robot");
        assertEquals("Hall robot", screen.tvTitle.getText().toString());
        assertEquals("Hall robot", screen.deviceInfo.getNickname());

        AlinkCloud.menu(screen, R.string.remove_device);
        AlinkCloud.confirm(null);
        assertTrue(screen.isFinishing());
        assertEquals(0, DataSupport.where("devicemac=?", "robot-uuid-menu").count(NewHomeCard.class));

        // back home: its list holds the robot's card until the cards reload, and no thread of the app dies on it
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
        home.restart().start().resume();
        ListView cards = (ListView) home.get().findViewById(R.id.home_card_listview);
        boolean gone = waitFor(() -> AlinkCloud.cardAt(cards, "robot-uuid-menu") < 0);
        Thread.setDefaultUncaughtExceptionHandler(was);
        assertTrue(gone);
        assertEquals(null, died[0]);
    }

    @Test
    public void aRobotSentToChargeSaysChargingOnItsHomeCard() throws Exception {
        AlinkDeviceStandIn robot = AlinkDeviceStandIn.robot("robot-uuid-dock");
        AlinkCloud.add(2049, robot);
        ActivityController<LifeKitActivity> home = MainScreen.home(null);
        CleaningRobotActivity screen = fromItsCard(home, "robot-uuid-dock");
        tap(screen, screen.findViewById(R.id.iv_charge), robot, "WorkMode", "3");

        home.restart().start().resume();
        ListView cards = (ListView) home.get().findViewById(R.id.home_card_listview);
        View[] card = {null};
        assertTrue(waitFor(() -> (card[0] = cards.getChildAt(AlinkCloud.cardAt(cards, "robot-uuid-dock") - cards.getFirstVisiblePosition())) != null
                && home.get().getString(R.string.cleaning_robot_charging).equals(((TextView) card[0].findViewById(R.id.tv_status)).getText().toString())));
    }

    @Test
    public void aRobotAddedAfterAnothersRemovalHasItsOwnHomeCard() throws Exception {
        AlinkCloud.add(2049, AlinkDeviceStandIn.robot("robot-uuid-gone"));
        ActivityController<LifeKitActivity> home = MainScreen.home(null);
        CleaningRobotActivity gone = fromItsCard(home, "robot-uuid-gone");
        AlinkCloud.menu(gone, R.string.remove_device);
        AlinkCloud.confirm(null);
        AlinkDeviceStandIn robot = AlinkDeviceStandIn.robot("robot-uuid-porch");
        CleaningRobotActivity porch = open(robot);
        AlinkCloud.menu(porch, R.string.rename);
        AlinkCloud.confirm("Porch robot");

        // back home, the list hands the removed robot's card view on to the new robot's row
        home.restart().start().resume();
        ListView cards = (ListView) home.get().findViewById(R.id.home_card_listview);
        assertTrue(waitFor(() -> AlinkCloud.cardAt(cards, "robot-uuid-porch") >= 0));
        cards.setSelection(AlinkCloud.cardAt(cards, "robot-uuid-porch"));
        View[] card = {null};
        assertTrue(waitFor(() -> (card[0] = cards.getChildAt(AlinkCloud.cardAt(cards, "robot-uuid-porch") - cards.getFirstVisiblePosition())) != null
                && "Porch robot".equals(((TextView) card[0].findViewById(R.id.tv_cleaning_robot_name)).getText().toString())));
        View power = card[0].findViewById(R.id.sw_power);
        Phone.tap(power, power.getWidth() / 2f, power.getHeight() / 2f);
        assertTrue(waitFor(() -> "2".equals(robot.get("WorkMode"))));
    }
}
