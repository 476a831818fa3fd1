package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.haier.AirConditionerActivity;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplianceCardTest {
    private static final String MAC = "C89346AC0A14";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void savedAirConditionerCardOpensItsScreenAndSwitchesItOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(NewHomeCard.class);
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac(MAC);
        card.setDeviceType(514);
        card.setDeviceCategory(1024);
        card.save();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "00000000000000008080000000041410",
                SdkOnGateway.attrs("202002", "0", "20200E", "24", "20200D", "302001", "20200F", "302003"));
        LifeKitActivity main = sdk.startSdk(app, MAC);

        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        TextView[] name = {null};
        Phone.waitFor(() -> (name[0] = shown(cards)) != null && name[0].getText().length() > 0);
        Phone.tapWord(cards, name[0].getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AirConditionerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MAC, opened.getStringExtra("mac"));

        Phone.tapWord(cards, main.getString(R.string.card_switch));
        assertEquals("202002", sdk.waitFor(MAC, "202002", "202002"));
        shadowOf(Looper.getMainLooper()).idle();
        Phone.tapWord(cards, main.getString(R.string.card_switch));
        assertEquals("0", sdk.waitFor(MAC, "202002", "0"));
    }

    /** The name on the air conditioner's card as the list shows it, or null. */
    private static TextView shown(ListView cards) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View name = cards.getChildAt(i).findViewById(R.id.tv_air_conditioner_name);
            if (name != null) {
                return (TextView) name;
            }
        }
        return null;
    }
}
