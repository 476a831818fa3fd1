package com.meizu.lifekit.devices.magicBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.yunos.tv.standin.TvBoxStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MagicBoxGuideActivityTest {

    @Test
    public void twoBoxesOnTheWifiGetCardsThatOpenTheRemote() throws Exception {
        try (TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            boxes.addFromCatalog();
            HashSet<String> cards = new HashSet<String>();
            for (NewHomeCard card : DataSupport.where("devicetype=?", "1793").find(NewHomeCard.class)) {
                cards.add(card.getDeviceMac());
            }
            assertEquals(new HashSet<String>(Arrays.asList("box-living", "box-bedroom")), cards);

            Intent remote = AlinkCloud.openCard("box-bedroom");
            assertEquals(MagicBoxActivity.class.getName(), remote.getComponent().getClassName());
            assertEquals("box-bedroom", remote.getStringExtra("deviceMac"));
        }
    }

    @Test
    public void aSpeakerOnTheWifiIsNoBoxAndGetsNoCard() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", "speaker-kitchen");
        try (TvBoxStandIn speaker = new TvBoxStandIn("127.0.0.4", "speaker-kitchen", "Kitchen speaker", "Player");
             TvBoxes boxes = new TvBoxes()) {
            boxes.joinWifi();
            boxes.addFromCatalog();
            assertEquals(0, DataSupport.where("devicemac=?", "speaker-kitchen").count(NewHomeCard.class));
        }
    }

    @Test
    public void noBoxOnTheNetworkShowsTipThenReturnsHome() throws Exception {
        MagicBoxGuideActivity activity = Robolectric.buildActivity(MagicBoxGuideActivity.class).setup().get();
        assertEquals(activity.getString(R.string.unable_to_find_tmall_box),
                ((TextView) activity.findViewById(R.id.tv_scan_tips)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LifeKitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
