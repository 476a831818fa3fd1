package com.meizu.lifekit.devices.alink.curtain;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CurtainConfigActivityTest {

    @Test
    public void curtainSetUpFromTheCatalogGetsACardThatOpensItsScreen() throws Exception {
        Intent screen = AlinkCloud.add(2051, AlinkDeviceStandIn.curtain("curtain-new-1"));
        assertEquals(CurtainActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("curtain-new-1", screen.getStringExtra("uuid"));

        Intent card = AlinkCloud.openCard("curtain-new-1");
        assertEquals(CurtainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("curtain-new-1", card.getStringExtra("uuid"));
    }

    @Test
    public void homeOpenedAgainLeavesTheCurtainCardOfTheOldOne() throws Exception {
        AlinkDeviceStandIn curtain = AlinkDeviceStandIn.curtain("curtain-new-2");
        AlinkCloud.add(2051, curtain);
        ActivityController<LifeKitActivity> home = MainScreen.home(null);
        AlinkCloud.openCard(home, "curtain-new-2");
        TextView oldCard = percentOnCard(home, "curtain-new-2");
        assertTrue(waitFor(() -> "0".equals(oldCard.getText().toString())));

        home.pause().stop(); // left, and the home opened again: its cards are built again
        ActivityController<LifeKitActivity> again = MainScreen.home(null);
        AlinkCloud.openCard(again, "curtain-new-2");
        TextView card = percentOnCard(again, "curtain-new-2");
        CurtainController.getInstance("curtain-new-2").setScrollPosition(30);
        assertTrue(waitFor(() -> "30".equals(curtain.get("scroll"))));
        CurtainController.getInstance("curtain-new-2").refresh();
        assertTrue(waitFor(() -> "30".equals(card.getText().toString())));
        assertEquals("0", oldCard.getText().toString());
    }

    /** The opened percentage on the curtain's own card, once the home list shows that card. */
    private static TextView percentOnCard(ActivityController<LifeKitActivity> home, String mac) {
        ListView cards = (ListView) home.get().findViewById(R.id.home_card_listview);
        shadowOf(Looper.getMainLooper()).idle();
        View card = cards.getChildAt(AlinkCloud.cardAt(cards, mac) - cards.getFirstVisiblePosition());
        return (TextView) card.findViewById(R.id.tv_curtain_opened_persentage);
    }
}
