package com.meizu.lifekit.devices.ryfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RyfitActivityTest {

    @Test
    public void lastRecordIsShownWithItsBodyIndexLevels() {
        RyfitData data = new RyfitData();
        data.setMac("C8:FD:19:00:00:01");
        data.setWeight("62.5");
        data.setFat("20.0");
        data.setMoisture("58.0");
        data.setMuscle("45.0");
        data.setVisceral_fat("12");
        data.setBmi("22.0");
        data.setMeasuringTime("2026-12-18 08:00:00");
        data.save();

        ScaleLink.bindService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RyfitActivity.class);
        intent.putExtra("deviceMac", "C8:FD:19:00:00:01");
        RyfitActivity activity = Robolectric.buildActivity(RyfitActivity.class, intent).setup().get();

        assertEquals("62.5", text(activity, R.id.tv_weight));
        assertEquals("2026-12-18", text(activity, R.id.tv_time));
        assertEquals(activity.getString(R.string.fat_standard), text(activity, R.id.tv_fat_measure));
        assertEquals(activity.getString(R.string.moisture_high), text(activity, R.id.tv_mositure_measure));
        assertEquals(activity.getString(R.string.moisture_low), text(activity, R.id.tv_muscle_measure));
        assertEquals(activity.getString(R.string.visceral_fat_high), text(activity, R.id.tv_visceral_fat_measure));
    }

    private static String text(RyfitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weighingFromTheScaleIsShownSavedAndInTheHistory() throws Exception {
        String mac = "C8:FD:19:00:00:09";
        DataSupport.deleteAll(RyfitData.class);
        // no user yet: the screen sends the scale its default profile (170 cm, 25 years)
        DataSupport.deleteAll(User.class);
        ScaleLink.bluetoothOn();
        ScaleLink link = new ScaleLink(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RyfitActivity.class);
        intent.putExtra("deviceMac", mac);
        ActivityController<RyfitActivity> screen = Robolectric.buildActivity(RyfitActivity.class, intent).setup();
        RyfitActivity activity = screen.get();

        // the scale connects, asks for the time, then weighs 72.5 kg and sends its record in two parts
        link.connect();
        for (String frame : new String[] {"F8", "FB F8 00", "D2 00 02 D5", "D0 02 01 00 00 10 00 1F 02 D5 00 B4 00 5A",
                "D0 02 02 00 02 0E 01 99 00 03 00 C8 1C 20"}) {
            link.send(frame);
        }

        assertEquals("72.5", text(activity, R.id.tv_weight));
        assertEquals("25.1", text(activity, R.id.tv_bmi_value));
        assertEquals("9.0", text(activity, R.id.tv_visceral_fat_value));
        assertEquals(activity.getString(R.string.fat_thurman), text(activity, R.id.tv_bmi_measure));
        screen.pause();
        RyfitData saved = DataSupport.findLast(RyfitData.class);
        assertEquals("72.5", saved.getWeight());
        assertEquals("52.6", saved.getMoisture());

        activity.findViewById(R.id.iv_function).performClick();
        RyfitHistoryDataActivity history = Robolectric.buildActivity(RyfitHistoryDataActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((RelativeLayout) history.findViewById(R.id.rl_content)).getChildAt(0);
        // the page it loads is one of the app's assets and defines the entry the screen calls
        assertTrue(new String(history.getAssets().open(shadowOf(page).getLastLoadedUrl()
                .replace("file:///android_asset/", "")).readAllBytes()).contains("window.ryfitInit = function"));
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/html/ryfit/index.html");
        JSONObject shown = new JSONObject(((HistoryJsInterface) shadowOf(page).getJavascriptInterface("LifeKit"))
                .getHistoryByString()).getJSONArray("data").getJSONObject(0);
        assertEquals(72.5, shown.getDouble("weight"), 0.01);
        assertEquals(25.1, shown.getDouble("bmi"), 0.01);
    }
}
