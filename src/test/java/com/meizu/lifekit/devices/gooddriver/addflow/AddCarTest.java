package com.meizu.lifekit.devices.gooddriver.addflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverBrandActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.prirevan.gooddriver.model.DeviceInfo;
import com.prirevan.gooddriver.server.DrivingServerStandIn;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddCarTest {

    private static final String MARK = "MK0000000000000000C3";
    private final DrivingServerStandIn server = new DrivingServerStandIn(DrivingServerStandIn.DEFAULT_PORT);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forgetTheCar() {
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
    }

    @Before
    public void startServer() throws Exception {
        server.addBrand("奥迪", "Audi", "");
        server.addBrand("宝马", "BMW", "");
        server.addVehicle(new JSONObject().put("id", "1001").put("brand", "奥迪").put("series", "A4L")
                .put("vehicle", "2.0T 手动").put("displacement", "2.0").put("noticeDate", "2015").put("weight", "1600")
                .put("gearboxesType", "手动").put("gearboxes", "6").put("tiresFront", "225/50 R17")
                .put("tiresRear", "225/50 R17").put("gas", "95").put("oilVolume", "60").put("isStartStop", "1"),
                new JSONObject().put("protocol", "6"));
        server.addBox(MARK, "00:11:22:33:44:55", "1234", 1);
        server.start();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void stopServer() {
        server.stop();
        // the delayed connect of "connect later" dies with the manager's thread
        Handler connect = ReflectionHelpers.getField(GoodDriverDeviceManager.getInstance(app), "handler");
        if (connect != null) {
            connect.getLooper().quit();
        }
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
    }

    @Test
    public void carPickedFromTheCatalogueIsBoundToTheBoxSavedAndShown() throws Exception {
        GoodDriverBrandActivity brands = Robolectric.buildActivity(GoodDriverBrandActivity.class,
                new Intent(app, GoodDriverBrandActivity.class).putExtra("detail_product_id", 2305)).setup().get();
        Activity series = pick(brands, R.id.lv_good_driver_brands, 0, PickSeriesActivity.class);
        Activity cars = pick(series, R.id.lv_good_driver_series, 0, PickAllCarActivity.class);
        CarDetailInfoActivity detail = (CarDetailInfoActivity) pick(cars, R.id.lv_all_car, 0, CarDetailInfoActivity.class);
        waitFor(() -> "A4L".equals(detail.tvCarModelNumber.getText().toString()));
        assertEquals("2.0T 手动", detail.tvCarDetailInfo.getText().toString());

        detail.findViewById(R.id.tv_function).performClick();
        BindGoodDriverBoxActivity bind = (BindGoodDriverBoxActivity) next(detail, BindGoodDriverBoxActivity.class);
        ((EditText) bind.findViewById(R.id.et_input_sn)).setText(MARK);
        bind.findViewById(R.id.btn_bind_good_driver).performClick();
        ConnectSettingActivity connect = (ConnectSettingActivity) next(bind, ConnectSettingActivity.class);
        connect.findViewById(R.id.btn_connect_later).performClick();

        List<GoodDriverDevice> saved = DataSupport.where("mac=?", MARK).find(GoodDriverDevice.class);
        assertEquals(1, saved.size());
        assertEquals("00:11:22:33:44:55", new DeviceInfo(saved.get(0).getDeviceinfo()).getMac());
        assertEquals("A4L", new JSONObject(saved.get(0).getVehicleinfo()).getString("series"));
        assertEquals(1, DataSupport.where("devicemac=?", MARK).count(NewHomeCard.class));
        GoodDriverActivity car = Robolectric.buildActivity(GoodDriverActivity.class,
                new Intent(app, GoodDriverActivity.class).putExtra("good_driver_markcode", MARK)).setup().get();
        assertEquals(app.getString(R.string.good_driver_name),
                ((TextView) car.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void emptyOrUnknownMarkCodeIsRefusedAndNothingIsSaved() throws Exception {
        BindGoodDriverBoxActivity bind = Robolectric.buildActivity(BindGoodDriverBoxActivity.class,
                new Intent(app, BindGoodDriverBoxActivity.class).putExtra("vehicle_info", "{}")).setup().get();
        EditText input = (EditText) bind.findViewById(R.id.et_input_sn);
        input.setText("");
        bind.findViewById(R.id.btn_bind_good_driver).performClick();
        assertEquals("识别号不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("MK0000000000000000X9");
        bind.findViewById(R.id.btn_bind_good_driver).performClick();
        waitFor(() -> "获取盒子信息失败，请重新尝试绑定！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取盒子信息失败，请重新尝试绑定！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertEquals(0, DataSupport.where("mac=?", "MK0000000000000000X9").count(GoodDriverDevice.class));
    }

    private static Activity pick(Activity from, int listId, int row, Class<? extends Activity> to) throws Exception {
        ListView list = (ListView) from.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(from, to);
    }

    private static Activity next(Activity from, Class<? extends Activity> to) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(to.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(to, intent[0]).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
