package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aliyun.alink.cloud.AlinkCloudStandIn;
import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HuntKeyOutletActivityTest {

    static HuntKeyOutletActivity open(AlinkDeviceStandIn outlet) throws Exception {
        HuntKeyOutletActivity screen = Robolectric.buildActivity(HuntKeyOutletActivity.class, AlinkCloud.add(2050, outlet)).setup().get();
        assertTrue(waitFor(() -> screen.online));
        return screen;
    }

    @Test
    public void powerButtonSwitchesTheOutletAndTheScreenFollows() throws Exception {
        AlinkDeviceStandIn outlet = AlinkDeviceStandIn.outlet("outlet-uuid-1", "AC:CF:23:00:11:22");
        HuntKeyOutletActivity screen = open(outlet);
        assertTrue(!screen.powerOn);

        screen.findViewById(R.id.circleProgress2View).performClick();
        assertTrue(waitFor(() -> "1".equals(outlet.get("OnOff_Power")) && screen.powerOn && !screen.busy));
        screen.findViewById(R.id.circleProgress2View).performClick();
        assertTrue(waitFor(() -> "0".equals(outlet.get("OnOff_Power")) && !screen.powerOn && !screen.busy));
    }

    @Test
    public void aTapBeforeAStatusAnswerLeavesTheScreenShowingTheNewPower() throws Exception {
        AlinkDeviceStandIn outlet = AlinkDeviceStandIn.outlet("outlet-uuid-late", "AC:CF:23:00:77:88");
        HuntKeyOutletActivity screen = open(outlet);
        // the screen asks for the state (as on each resume) and the user taps before the answer is in
        screen.controller.queryStatus("outlet-uuid-late");
        screen.findViewById(R.id.circleProgress2View).performClick();
        assertTrue(waitFor(() -> "1".equals(outlet.get("OnOff_Power")) && screen.powerOn && !screen.busy));
    }

    @Test
    public void fromItsCardEachPowerTapSendsOneCommandAndNoneWhileTheScreenIsIdle() throws Exception {
        AlinkDeviceStandIn outlet = AlinkDeviceStandIn.outlet("outlet-uuid-card", "AC:CF:23:00:55:66");
        AlinkCloud.add(2050, outlet);
        Intent card = AlinkCloud.openCard("AC:CF:23:00:55:66");
        // the card is on the home screen and has asked for the outlet's state
        assertTrue(waitFor(() -> !HuntKeyOutletManager.getInstance("outlet-uuid-card").callbacks.isEmpty()));
        HuntKeyOutletActivity screen = Robolectric.buildActivity(HuntKeyOutletActivity.class, card).setup().get();
        assertTrue(waitFor(() -> screen.online));
        AlinkCloudStandIn cloud = AlinkCloud.cloud();
        long before = sets(cloud);

        screen.findViewById(R.id.circleProgress2View).performClick();
        assertTrue(waitFor(() -> "1".equals(outlet.get("OnOff_Power")) && screen.powerOn && !screen.busy));
        screen.findViewById(R.id.circleProgress2View).performClick();
        assertTrue(waitFor(() -> "0".equals(outlet.get("OnOff_Power")) && !screen.powerOn && !screen.busy));
        // the card on the home screen takes each new state without sending it back
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(before + 2, sets(cloud));
    }

    private static long sets(AlinkCloudStandIn cloud) {
        return cloud.methods.stream().filter("open.setDeviceStatus"::equals).count();
    }

    @Test
    public void menuRenamesRemovesAndOpensHelp() throws Exception {
        HuntKeyOutletActivity screen = open(AlinkDeviceStandIn.outlet("outlet-uuid-menu", "AC:CF:23:00:33:44"));

        AlinkCloud.menu(screen, R.string.help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("/55/guide", help.getStringExtra("address"));

        AlinkCloud.menu(screen, R.string.rename);
        AlinkCloud.confirm("Desk outlet");
        assertEquals("Desk outlet", screen.tvTitle.getText().toString());
        assertEquals("Desk outlet", DataSupport.where("mac=?", "AC:CF:23:00:33:44").find(Device.class).get(0).getNickname());

        AlinkCloud.menu(screen, R.string.remove_device);
        AlinkCloud.confirm(null);
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(0, DataSupport.where("devicemac=?", "AC:CF:23:00:33:44").count(NewHomeCard.class));
    }
}
