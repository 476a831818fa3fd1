package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickBongActivityTest {

    private PickBongActivity start() {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickBongActivity.class)
                .putExtra("detail_product_id", 1539).putExtra("bong_phone", "13800138000");
        return Robolectric.buildActivity(PickBongActivity.class, intent).setup().get();
    }

    @Test
    public void aBandThatIsAlreadyOnTheHomeScreenIsNotBoundAgain() {
        PickBongActivity activity = start();
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac("D1:D2:D3:D4:D5:D6");
        card.save();
        activity.deviceList.add(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D1:D2:D3:D4:D5:D6"));

        activity.deviceListView.getOnItemClickListener().onItemClick(activity.deviceListView, null, 0, 0);

        assertEquals(activity.getString(R.string.bind_local), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptedBindingReplacesTheOldBandAndOpensTheBandPage() {
        PickBongActivity activity = start();
        NewHomeCard old = new NewHomeCard();
        old.setDeviceMac("A1:B2:C3:D4:E5:F6");
        old.save();
        activity.deviceMac = "D1:D2:D3:D4:D5:D6";

        new BindBongCallback(activity, "D1:D2:D3:D4:D5:D6").onSuccess(
                "{\"code\":200,\"value\":{\"token\":\"t\",\"uid\":\"u\",\"lastBongInfo\":{\"mac\":\"a1b2c3d4e5f6\"}}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(0, DataSupport.where("devicemac=?", "A1:B2:C3:D4:E5:F6").count(NewHomeCard.class));
        NewHomeCard card = DataSupport.where("devicemac=?", "D1:D2:D3:D4:D5:D6").find(NewHomeCard.class).get(0);
        assertEquals(1539, card.getDeviceType());
        assertEquals("bong2s", DataSupport.where("mac=?", "D1:D2:D3:D4:D5:D6").find(Device.class).get(0).getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BongNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1:D2:D3:D4:D5:D6", next.getStringExtra("deviceMac"));
        assertTrue(next.getBooleanExtra("intent_key_config", false));
        assertTrue(activity.isFinishing());
    }
}
