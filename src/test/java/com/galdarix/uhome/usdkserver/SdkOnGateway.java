package com.galdarix.uhome.usdkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.haier.HaierConfigProgressActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.user.UserGuideActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the gateway stand-in with appliances on it, and the app started against it. */
public final class SdkOnGateway {
    public final GatewayStandIn gateway = new GatewayStandIn(GatewayStandIn.DEFAULT_PORT);

    public static Map<String, String> attrs(String... nameValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            m.put(nameValues[i], nameValues[i + 1]);
        }
        return m;
    }

    public SdkOnGateway start(Application app) throws Exception {
        Settings.System.putString(app.getContentResolver(), "dcid.uplus.com", "test-client");
        gateway.start();
        return this;
    }

    /**
     * Opens the home screen on Wi-Fi, past the welcome pages and with the app's service bound: the app's start-up
     * starts the SDK and the home screen subscribes the appliances it lists. Waits until the given ones are ready.
     */
    public LifeKitActivity startSdk(Application app, String... macs) throws Exception {
        Phone.onWifi(true);
        // the app's service as the home screen binds it (its own start-up work plays no part here)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LifeKitService.class),
                Robolectric.buildService(LifeKitService.class).get().onBind(null));
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("FirstTimeUsing", false).commit();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).edit().putBoolean("firstlogin", false).commit();
        LifeKitActivity home = MainScreen.keep(Robolectric.buildActivity(LifeKitActivity.class).setup()).get();
        for (String mac : macs) {
            if (!Phone.waitFor(() -> isReady(mac))) {
                throw new AssertionError(mac + " not ready");
            }
        }
        return home;
    }

    /**
     * Starts the gateway and adds the appliance as a user does (put in config mode, joined by the set-up of the given
     * product), then opens the home screen anew and taps the appliance's card; returns the screen the card opens.
     */
    public Activity addAndOpenFromCard(Application app, int product, String mac, Map<String, String> attributes)
            throws Exception {
        start(app);
        gateway.addPendingDevice(mac, DeviceCatalog.getDefaultDeviceData(product), attributes);
        startSdk(app);
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");
        Activity setUp = Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class).putExtra("wifi_info", wifi)
                        .putExtra("detail_product_id", product)).setup().get();
        assertTrue(Phone.waitFor(() -> shadowOf(setUp).peekNextStartedActivity() != null && isReady(mac)));
        LifeKitActivity home = MainScreen.keep(Robolectric.buildActivity(LifeKitActivity.class).setup()).get();
        ListView cards = (ListView) home.findViewById(R.id.home_card_listview);
        int[] at = {-1};
        assertTrue(Phone.waitFor(() -> {
            for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
                Object card = cards.getAdapter().getItem(i);
                if (card instanceof NewHomeCard && mac.equals(((NewHomeCard) card).getDeviceMac())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }));
        cards.performItemClick(null, at[0], at[0]);
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class),
                opened).setup().get();
    }

    public static boolean isReady(String mac) {
        uSDKDevice d = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
        return d != null && d.getStatus() == uSDKDeviceStatusConst.STATUS_READY && !d.getAttributeMap().isEmpty();
    }

    /** Taps the title of an appliance screen and then the given item of the menu it drops down. */
    public static void chooseMenu(BaseActivity2 screen, int item) {
        screen.findViewById(R.id.tv_title).performClick();
        ListView items = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_setting);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (screen.getString(item).equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + screen.getString(item));
    }

    /** Taps the confirm button of the pop-up that the screen shows, else of its last dialog. */
    public static void confirm(Activity screen) {
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        View ok = popup != null && popup.isShowing() ? popup.getContentView().findViewById(R.id.tv_confirm) : null;
        if (ok == null) {
            ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        }
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Through the screen's menu: renames the appliance, opens its help page and removes it. */
    public static void renameHelpRemove(BaseActivity2 screen, String mac, String helpAddress) throws Exception {
        chooseMenu(screen, R.string.rename);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("Kitchen");
        confirm(screen);
        assertTrue(Phone.waitFor(() -> "Kitchen".equals(DataSupport.where("mac=?", mac).find(Device.class).get(0).getNickname())));

        chooseMenu(screen, R.string.help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(helpAddress, help.getStringExtra("address"));

        chooseMenu(screen, R.string.remove_device);
        confirm(screen);
        assertTrue(Phone.waitFor(() -> DataSupport.where("devicemac=?", mac).count(RemovedDevice.class) == 1));
    }

    public String waitFor(String mac, String name, String value) throws InterruptedException {
        for (int i = 0; i < 800 && !value.equals(gateway.getAttribute(mac, name)); i++) {
            Thread.sleep(25);
        }
        return gateway.getAttribute(mac, name);
    }

    public void stop() throws Exception {
        try {
            // the home and the location watch it turns on first, while the SDK still answers their threads
            MainScreen.close();
        } finally {
            try {
                uSDKManager.getSingleInstance().stopSDK();
            } finally {
                gateway.stop();
            }
        }
    }
}
