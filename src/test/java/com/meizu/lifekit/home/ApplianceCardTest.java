package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.meizu.lifekit.entity.haier.AirConditionerData;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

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
        saveCard(MAC, 514);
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

    @Test
    public void offlineAirConditionerStoredOnIsStoredOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(NewHomeCard.class);
        saveCard(MAC, 514);
        AirConditionerData stored = new AirConditionerData();
        stored.setMac(MAC);
        stored.setPowerOn(true);
        stored.save();
        sdk.start(app);
        sdk.startSdk(app); // the air conditioner is not on the gateway: offline

        assertTrue(Phone.waitFor(() -> Boolean.FALSE.equals(
                DataSupport.where("mac=?", MAC).find(AirConditionerData.class).get(0).getPowerOn())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void airCubeCardsShowTheirWholePm25OnA360dpPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataSupport.deleteAll(NewHomeCard.class);
        String[] macs = {"C89346CB0515", "C89346CB0516"};
        String[] types = {"111c120024000810330200118999990000000000000000000000000000000000",
                "111c120024000810210100118999960000000000000000000000000000000000"};
        sdk.start(app);
        // an Air Cube (515) and an Air Cube 2 (516) on the home, both on, with air quality 321001 and PM2.5 35
        for (int i = 0; i < 2; i++) {
            saveCard(macs[i], 515 + i);
            sdk.gateway.addDevice(macs[i], types[i], SdkOnGateway.attrs("221001", "221001", "621007", "25.5",
                    "621008", "40.5", "621009", "25.5", "62100a", "321001", "62100b", "35", "62100c", "5"));
        }
        LifeKitActivity main = sdk.startSdk(app, macs);
        View home = main.getWindow().getDecorView();
        ArrayList<View> pm25 = new ArrayList<>();
        assertTrue(Phone.waitFor(() -> {
            pm25.clear();
            home.findViewsWithText(pm25, "35", View.FIND_VIEWS_WITH_TEXT);
            return pm25.size() == 2;
        }));
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 1080, 1920);
        for (View value : pm25) { // each card's PM2.5 number whole on one line
            assertEquals(R.id.tv_pm25, value.getId());
            assertTrue(value.getWidth() > 0 && ((TextView) value).getLineCount() == 1);
        }
    }

    /** The home card that the app's set-up saves for an appliance of this type. */
    private static void saveCard(String mac, int type) {
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac(mac);
        card.setDeviceType(type);
        card.setDeviceCategory(1024);
        card.save();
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
