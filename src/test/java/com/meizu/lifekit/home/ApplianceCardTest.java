package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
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
        int[] found = {-1};
        Phone.waitFor(() -> (found[0] = find(cards)) >= 0);
        View cardView = cards.getAdapter().getView(found[0], null, cards);
        cards.performItemClick(cardView, found[0], found[0]);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AirConditionerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MAC, opened.getStringExtra("mac"));

        CompoundButton power = (CompoundButton) cardView.findViewById(R.id.sw_power);
        TextView name = (TextView) cardView.findViewById(R.id.tv_air_conditioner_name);
        Phone.waitFor(() -> name.getText().length() > 0);
        power.setChecked(true);
        assertEquals("202002", sdk.waitFor(MAC, "202002", "202002"));
        shadowOf(Looper.getMainLooper()).idle();
        power.setChecked(false);
        assertEquals("0", sdk.waitFor(MAC, "202002", "0"));
    }

    private static int find(ListView cards) {
        for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
            if (cards.getAdapter().getView(i, null, cards).findViewById(R.id.sw_power) != null) {
                return i;
            }
        }
        return -1;
    }
}
