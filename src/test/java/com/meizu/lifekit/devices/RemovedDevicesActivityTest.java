package com.meizu.lifekit.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.broadlink.Sp2Activity;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemovedDevicesActivityTest {

    @Test
    public void restoringARemovedPlugBringsBackItsCardAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LifeKitService.class));
        DataSupport.deleteAll(RemovedDevice.class);
        DataSupport.deleteAll(NewHomeCard.class);
        RemovedDevice removed = new RemovedDevice();
        removed.setDeviceMac("b4:43:0d:00:00:05");
        removed.setDeviceType(771);
        removed.setDeviceCategory(4096);
        removed.save();

        Intent intent = new Intent(app, RemovedDevicesActivity.class).putExtra("detail_product_id", 771);
        RemovedDevicesActivity screen = Robolectric.buildActivity(RemovedDevicesActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_removed_devices);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        screen.findViewById(R.id.btn_add_selected).performClick();
        assertEquals(0, DataSupport.count(RemovedDevice.class));
        NewHomeCard card = DataSupport.findFirst(NewHomeCard.class);
        assertEquals("b4:43:0d:00:00:05", card.getDeviceMac());
        assertEquals(4096, card.getDeviceCategory());
        Intent progress = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfigProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(Sp2Activity.class.getName(),
                ((Intent) progress.getParcelableExtra("forward_intent")).getComponent().getClassName());
    }
}
