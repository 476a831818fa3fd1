package com.meizu.lifekit.devices.broadlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BroadlinkScreensTest {

    private static final String MAC = "b4:43:0d:11:22:33";
    private Application app;

    @Before
    public void startLicence() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> table : new Class<?>[]{BlDevice.class, Device.class, NewHomeCard.class, Air1Info.class}) {
            DataSupport.deleteAll(table);
        }
        // The app's start runs the licence init (AppHandler 4403); the vendor licence is refused.
        assertFalse(BroadlinkWifiHelper.initLicense(app));
    }

    private BlDevice savePlug(int type) {
        BlDevice plug = new BlDevice();
        plug.setMac(MAC);
        plug.setType(type);
        plug.setName("Desk plug");
        plug.save();
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac(MAC);
        card.setDeviceType(BroadlinkWifiHelper.mapDeviceType(type));
        card.save();
        return plug;
    }

    @Test
    public void addFlowHandsTheWifiOnAndStopsAtTheRefusedLicence() throws Exception {
        Phone.onWifi(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        BrdLnkEasyConfig2Activity guide = Robolectric.buildActivity(BrdLnkEasyConfig2Activity.class,
                new Intent(app, BrdLnkEasyConfig2Activity.class).putExtra("detail_product_id", 0x303)).setup().get();
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret");
        Intent askedWifi = shadowOf(guide).getNextStartedActivityForResult().intent;
        shadowOf(guide).receiveResult(askedWifi, Activity.RESULT_OK, new Intent().putExtra("wifi_info", wifi));
        guide.findViewById(R.id.btn_start_config).performClick();
        Intent progress = shadowOf(guide).getNextStartedActivity();
        assertEquals(BrdLnkConfigProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("home", ((WifiConfigInfo) progress.getParcelableExtra("wifi_info")).getSsid());

        BrdLnkConfigProgressActivity screen = Robolectric.buildActivity(BrdLnkConfigProgressActivity.class, progress).setup().get();
        Phone.waitFor(() -> app.getString(R.string.easy_config_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.easy_config_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sp2ScreenLoadsThePlugOfflineAndKeepsItsCard() throws Exception {
        savePlug(10001);
        Sp2Activity screen = Robolectric.buildActivity(Sp2Activity.class,
                new Intent(app, Sp2Activity.class).putExtra("deviceMac", MAC)).setup().get();
        TextView power = screen.findViewById(R.id.tv_sp2_current_power);
        Phone.waitFor(() -> "N/A".contentEquals(power.getText()));

        assertEquals("N/A", power.getText().toString());
        assertEquals(1, DataSupport.where("devicemac=?", MAC).count(NewHomeCard.class));
        screen.findViewById(R.id.l_layout_sp2_task_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spMiniScreenLoadsThePlugAndRefusesPowerWhileOffline() throws Exception {
        savePlug(10016);
        SpMiniActivity screen = Robolectric.buildActivity(SpMiniActivity.class,
                new Intent(app, SpMiniActivity.class).putExtra("deviceMac", MAC)).setup().get();
        Phone.waitFor(() -> DataSupport.where("mac=?", MAC).count(Device.class) == 1);

        assertEquals(1, DataSupport.where("mac=?", MAC).count(Device.class));
        View dial = screen.findViewById(R.id.circleProgress2View);
        assertTrue(Phone.waitFor(() -> ReflectionHelpers.getField(dial, "drawable") != null));
        assertEquals(R.drawable.ic_sp_switch_off, shadowOf((Drawable) ReflectionHelpers.getField(dial, "drawable")).getCreatedFromResId());
        dial.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void air1ScreenShowsTheLastReadingOfTheMonitor() throws Exception {
        savePlug(10004);
        Air1Info reading = new Air1Info();
        reading.setDeviceMac(MAC);
        reading.setTemperature(23);
        reading.setIllumination(2);
        reading.save();
        Air1Activity screen = Robolectric.buildActivity(Air1Activity.class,
                new Intent(app, Air1Activity.class).putExtra("deviceMac", MAC)).setup().get();
        TextView temperature = screen.findViewById(R.id.tv_temperature_value);
        Phone.waitFor(() -> temperature.getText().toString().startsWith("23"));

        assertEquals("23" + app.getString(R.string.temperature_unit), temperature.getText().toString());
        assertEquals(app.getString(R.string.air1_light_normal), ((TextView) screen.findViewById(R.id.tv_brightness_level)).getText().toString());
    }

    @Test
    public void taskScreenListsThePeriodTasksAndCapsThemAtEight() {
        BlDevice plug = savePlug(10001);
        Sp2Info info = new Sp2Info();
        info.setDeviceMac(MAC);
        List<Sp2PeriodTask> tasks = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            tasks.add(new Sp2PeriodTask.Builder(true).build());
        }
        info.setPeriodTaskList(tasks);
        SpTaskSettingActivity screen = Robolectric.buildActivity(SpTaskSettingActivity.class,
                new Intent(app, SpTaskSettingActivity.class).putExtra("SP2_INFO", info).putExtra("BL_DEVICE", plug)).setup().get();

        assertEquals(8, ((ListView) screen.findViewById(R.id.sp_period_task_listview)).getAdapter().getCount());
        screen.findViewById(R.id.rl_task_add).performClick();
        assertEquals(app.getString(R.string.max_task_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedTaskSwitchIsSentToThePlugAndRefusedWithoutTheLicence() throws Exception {
        BlDevice plug = savePlug(10001);
        Sp2Info info = new Sp2Info();
        info.setDeviceMac(MAC);
        List<Sp2PeriodTask> tasks = new ArrayList<>();
        tasks.add(new Sp2PeriodTask.Builder(true).build());
        info.setPeriodTaskList(tasks);
        SpTaskSettingActivity screen = Robolectric.buildActivity(SpTaskSettingActivity.class,
                new Intent(app, SpTaskSettingActivity.class).putExtra("SP2_INFO", info).putExtra("BL_DEVICE", plug)).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.sp_period_task_listview);
        Phone.tap(list.getChildAt(0).findViewById(R.id.switch_task_enable), 1, 1);
        Phone.waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPeriodTaskIsSentToThePlugAndRefusedWithoutTheLicence() throws Exception {
        BlDevice plug = savePlug(10001);
        Sp2Info info = new Sp2Info();
        info.setDeviceMac(MAC);
        info.setPeriodTaskList(new ArrayList<Sp2PeriodTask>());
        SpAddPeriodTaskActivity screen = Robolectric.buildActivity(SpAddPeriodTaskActivity.class,
                new Intent(app, SpAddPeriodTaskActivity.class).putExtra("IS_SP2_?", true)
                        .putExtra("SP2_INFO", info).putExtra("BL_DEVICE", plug)).setup().get();
        screen.findViewById(R.id.tv_confirm).performClick();
        Phone.waitFor(screen::isFinishing);

        assertEquals(app.getString(R.string.add_task_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void repeatDaysReadBitZeroAsSunday() {
        SpTaskRepository repository = SpTaskRepository.getInstance(app);
        assertEquals(app.getString(R.string.everyday), repository.formatRepeat(0x7f));
        assertEquals(app.getString(R.string.workday), repository.formatRepeat(0x3e));
        assertEquals(app.getString(R.string.week) + app.getString(R.string.sunday) + "  "
                + app.getString(R.string.saturday) + "  ", repository.formatRepeat(0x41));
    }
}
