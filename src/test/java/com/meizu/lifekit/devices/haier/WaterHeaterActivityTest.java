package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.utils.widget.PickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterHeaterActivityTest {
    private static final String MAC = "C89346B00521";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private WaterHeaterActivity open() throws Exception {
        return open("306001");
    }

    private WaterHeaterActivity open(String mode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(521),
                SdkOnGateway.attrs("206001", "306001", "20600i", mode, "206002", "50", "606001", "45",
                        "206005", "306000", "20600r", "07:30", "20600s", "50", "20600t", "18:00", "20600u", "55"));
        sdk.startSdk(app, MAC);
        return Robolectric.buildActivity(WaterHeaterActivity.class,
                new Intent(app, WaterHeaterActivity.class).putExtra("mac", MAC)).setup().get();
    }

    @Test
    public void plusButtonAndModeListSetTheWaterHeater() throws Exception {
        WaterHeaterActivity activity = open();
        activity.findViewById(R.id.img_btn_add_temperture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("51", ((TextView) activity.findViewById(R.id.tv_temperture)).getText().toString());
        assertEquals("51", sdk.waitFor(MAC, "206002", "51"));

        activity.findViewById(R.id.relative_layout_mode).performClick();
        ListView modes = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_smart_mode);
        modes.performItemClick(null, 1, 1);
        assertEquals("306002", sdk.waitFor(MAC, "20600i", "306002"));
        TextView mode = (TextView) activity.findViewById(R.id.tv_chosen_mode);
        assertTrue(Phone.waitFor(() -> activity.getString(R.string.water_heater_shower_mode).equals(mode.getText().toString())));
    }

    @Test
    public void bookingOneSendsThePickedTimeToTheHeater() throws Exception {
        WaterHeaterActivity activity = open("306003");
        activity.findViewById(R.id.relative_layout_book_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View booking = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        PickerView hour = (PickerView) booking.findViewById(R.id.pv_hour);
        assertEquals("07", hour.getData());
        // drags the hour wheel up until the next hour is in the middle
        long t = SystemClock.uptimeMillis();
        float y = 80;
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 48, y, 0));
        while ("07".equals(hour.getData()) && y > 0) {
            hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 48, --y, 0));
        }
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 48, y, 0));
        booking.findViewById(R.id.relative_layout_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("08:30", sdk.waitFor(MAC, "20600r", "08:30"));
        assertEquals("50", sdk.gateway.getAttribute(MAC, "20600s"));
        assertEquals("08:30", ((TextView) activity.findViewById(R.id.tv_book_one_time)).getText().toString());
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/47/guide");
    }
}
