package com.meizu.lifekit.devices.fenvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenvatia.cloud.ScaleCloudStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ryfit.RyfitHistoryDataActivity;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;

import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.entity.fenvatia.FenvatiaUser;
import com.xtremeprog.sdk.ble.BleService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.litepal.crud.DataSupport;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FenvatiaActivityTest {

    private final ScaleCloudStandIn cloud = new ScaleCloudStandIn(ScaleCloudStandIn.DEFAULT_PORT);

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("standin.scale.weight");
    }

    private static FenvatiaActivity open(String mac) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent bind = new Intent(app, BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BleService.class),
                Robolectric.buildService(BleService.class).create().get().onBind(bind));
        FenvatiaDevice device = new FenvatiaDevice();
        device.setMac(mac);
        device.save();
        Intent intent = new Intent(app, FenvatiaActivity.class);
        intent.putExtra("deviceMac", mac);
        return Robolectric.buildActivity(FenvatiaActivity.class, intent).setup().get();
    }

    @Test
    public void liveWeightFromTheScaleIsShown() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        FenvatiaUser user = new FenvatiaUser();
        user.setFenvatiaUid(7);
        user.save();
        System.setProperty("standin.scale.weight", "72.30");

        FenvatiaActivity activity = open("D0:39:72:00:00:02");
        for (int i = 0; i < 100 && !activity.weightView.getText().toString().startsWith("72.3"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("72.3", activity.weightView.getText().toString());
    }

    @Test
    public void weighingGetsBodyIndexesForTheUserTheServerRegistered() throws Exception {
        cloud.start();
        DataSupport.deleteAll(User.class);
        DataSupport.deleteAll(FenvatiaUser.class);
        DataSupport.deleteAll(FenvatiaData.class);
        System.setProperty("standin.scale.weight", "70.00");

        FenvatiaActivity activity = open("D0:39:72:00:00:03");
        for (int i = 0; i < 100 && DataSupport.count(FenvatiaData.class) == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(cloud.calls().contains("connect"));
        int scaleUser = cloud.scaleUserId("00000000");
        assertEquals(scaleUser, DataSupport.findLast(FenvatiaUser.class).getFenvatiaUid());
        assertEquals("70.0", activity.weightView.getText().toString());
        assertEquals("24.2", activity.bmiValueView.getText().toString().substring(0, 4));
        FenvatiaData saved = DataSupport.findLast(FenvatiaData.class);
        assertEquals(70.0, saved.getBodyMass(), 0.01);
        assertTrue(saved.getBodyFatPer() > 0);
        assertNotEquals(24.2, saved.getBodyFatPer(), 0.05);
        assertEquals(activity.fatValueView.getText().toString(),
                new java.text.DecimalFormat(".00").format(saved.getBodyFatPer()) + activity.getString(R.string.radio_unit));
    }

    @Test
    public void historyPageIsFedTheStoredWeighings() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        DataSupport.deleteAll(FenvatiaData.class);
        FenvatiaData data = new FenvatiaData();
        data.setMac("D0:39:72:00:00:04");
        data.setRecordDate("2026-12-17 07:30:00");
        data.setBodyMass(68.4f);
        data.setBodyFatPer(19.5f);
        data.setBodyMassIndex(22.3f);
        data.save();

        FenvatiaActivity activity = open("D0:39:72:00:00:04");
        assertEquals("68.4", activity.weightView.getText().toString());
        activity.findViewById(R.id.iv_function).performClick();
        RyfitHistoryDataActivity history = Robolectric.buildActivity(RyfitHistoryDataActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((RelativeLayout) history.findViewById(R.id.rl_content)).getChildAt(0);
        // the page it loads is one of the app's assets and defines the entry the screen calls
        assertTrue(new String(history.getAssets().open(shadowOf(page).getLastLoadedUrl()
                .replace("file:///android_asset/", "")).readAllBytes()).contains("window.ryfitInit = function"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/html/ryfit/index.html");
        Object bridge = shadowOf(page).getJavascriptInterface("LifeKit");
        java.lang.reflect.Method get = bridge.getClass().getMethod("getHistoryByString");
        get.setAccessible(true);
        JSONObject shown = new JSONObject((String) get.invoke(bridge)).getJSONArray("data").getJSONObject(0);
        assertEquals(68.4, shown.getDouble("weight"), 0.01);
        assertEquals(19.5, shown.getDouble("fat"), 0.01);
        assertEquals("2026-12-17 07:30:00", shown.getString("measuringTime"));
    }
}
