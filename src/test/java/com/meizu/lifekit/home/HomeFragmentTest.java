package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.devices.broadlink.Sp2Activity;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;

import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void savedCardIsListedUnderItsCategoryAndOpensItsDeviceScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LifeKitService.class));
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("FirstTimeUsing", false).commit();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).edit().putBoolean("firstlogin", false).commit();
        DataSupport.deleteAll(NewHomeCard.class);
        NewHomeCard plug = new NewHomeCard();
        plug.setDeviceType(771);
        plug.setDeviceCategory(4096);
        plug.setDeviceMac("b4:43:0d:00:00:07");
        plug.save();

        LifeKitActivity main = Robolectric.buildActivity(LifeKitActivity.class).setup().get();
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        for (int i = 0; i < 50 && (cards.getAdapter() == null || cards.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, cards.getAdapter().getCount());

        cards.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Sp2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b4:43:0d:00:00:07", opened.getStringExtra("deviceMac"));

        cards.getAdapter().getView(2, null, cards).findViewById(R.id.btn_add_device).performClick();
        assertEquals(PickDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearbyScaleFoundByTheHomeScanShowsTheBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LifeKitService.class));
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("FirstTimeUsing", false).commit();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).edit().putBoolean("firstlogin", false).commit();
        DataSupport.deleteAll(NewHomeCard.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        LifeKitActivity main = Robolectric.buildActivity(LifeKitActivity.class).setup().get();
        View banner = main.findViewById(R.id.r_layout_device_found);
        assertEquals(View.GONE, banner.getVisibility());
        for (int i = 0; i < 100 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BluetoothDevice scale = adapter.getRemoteDevice("C8:FD:19:00:00:05");
        shadowOf(scale).setName("RYFIT");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -48, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.ryfit_name),
                ((TextView) main.findViewById(R.id.tv_device_found_name)).getText().toString());
        main.findViewById(R.id.btn_add_device_to_home).performClick();
        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", "C8:FD:19:00:00:05", "1024").count(NewHomeCard.class));
    }
}
