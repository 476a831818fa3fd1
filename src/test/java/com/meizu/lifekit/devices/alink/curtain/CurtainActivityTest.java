package com.meizu.lifekit.devices.alink.curtain;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurtainActivityTest {

    static CurtainActivity open(AlinkDeviceStandIn curtain) throws Exception {
        CurtainActivity screen = Robolectric.buildActivity(CurtainActivity.class, AlinkCloud.add(2051, curtain)).setup().get();
        assertTrue(waitFor(() -> screen.curtainData.isOnline() && !screen.device.isBusy()));
        return screen;
    }

    private static void settles(CurtainActivity screen, AlinkDeviceStandIn curtain, String percent) throws Exception {
        assertTrue(waitFor(() -> "3".equals(curtain.get("mode")) && percent.equals(curtain.get("scroll"))
                && screen.curtainData.getOpenedPersentage() == Integer.parseInt(percent) && !screen.device.isBusy()));
    }

    @Test
    public void openStopCloseAndPercentMoveTheCurtainAndTheScreenFollows() throws Exception {
        AlinkDeviceStandIn curtain = AlinkDeviceStandIn.curtain("curtain-uuid-1");
        CurtainActivity screen = open(curtain);
        TextView percent = (TextView) screen.findViewById(R.id.tv_opened_persentage_value);

        screen.findViewById(R.id.ll_open).performClick();
        settles(screen, curtain, "100");

        screen.findViewById(R.id.ll_close).performClick();
        assertTrue(waitFor(() -> Integer.parseInt(curtain.get("scroll")) < 80 && !screen.device.isBusy()));
        screen.findViewById(R.id.ll_stop).performClick();
        assertTrue(waitFor(() -> "3".equals(curtain.get("mode")) && !screen.device.isBusy()));
        String stopped = curtain.get("scroll");
        assertTrue(Integer.parseInt(stopped) > 0);
        settles(screen, curtain, stopped);
        assertEquals(stopped, percent.getText().toString());

        SeekBar bar = (SeekBar) screen.findViewById(R.id.sb_open_persentage);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onProgressChanged(bar, 40, true);
        seek.onStopTrackingTouch(bar);
        settles(screen, curtain, "40");
        assertEquals("40", percent.getText().toString());

        screen.findViewById(R.id.ll_close).performClick();
        settles(screen, curtain, "0");
        assertEquals(View.INVISIBLE, percent.getVisibility());
    }

    @Test
    public void menuRenamesRemovesAndOpensHelp() throws Exception {
        AlinkDeviceStandIn curtain = AlinkDeviceStandIn.curtain("curtain-uuid-menu");
        CurtainActivity screen = open(curtain);

        AlinkCloud.menu(screen, R.string.help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("/58/guide", help.getStringExtra("address"));

        AlinkCloud.menu(screen, R.string.rename);
        AlinkCloud.confirm("Bedroom curtain");
        assertEquals("Bedroom curtain", screen.tvTitle.getText().toString());
        assertEquals("Bedroom curtain", screen.device.getNickname());

        AlinkCloud.menu(screen, R.string.remove_device);
        AlinkCloud.confirm(null);
        assertTrue(waitFor(screen::isFinishing));
        assertNull(AlinkCloud.cloud().manager("curtain-uuid-menu"));
        assertEquals(0, DataSupport.where("devicemac=?", "curtain-uuid-menu").count(NewHomeCard.class));
        assertFalse(screen.device.isValid());
    }
}
