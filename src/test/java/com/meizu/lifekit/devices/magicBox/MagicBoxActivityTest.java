package com.meizu.lifekit.devices.magicBox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.yunos.lib.tvhelperengine.TVHelperEngine;
import com.yunos.lib.tvhelperengine.TvBoxStandIn;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicBoxActivityTest {

    @After
    public void tearDown() {
        TVHelperEngine.freeInstIf_meizu();
    }

    @Test
    public void remoteShowsConnectedBoxAndSendsVolumeKey() throws Exception {
        try (TvBoxStandIn box = new TvBoxStandIn()) {
            Application app = RuntimeEnvironment.getApplication();
            box.prepareHost(app);
            TVHelperEngine.createInst_meizu(app, null);
            final DevMgr.AdvancedDevMgrInterface devMgr = DevMgr.getAdvancedDevMgrInterface();
            devMgr.clearObserverForUIIf();
            TvBoxStandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return devMgr.getCount() == 1;
                }
            });

            final MagicBoxActivity activity = Robolectric.buildActivity(MagicBoxActivity.class,
                    new Intent(app, MagicBoxActivity.class).putExtra("deviceMac", "standin-box")).setup().get();
            devMgr.connectTV(0);
            TvBoxStandIn.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return activity.rcStatus == DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED;
                }
            });
            assertEquals(app.getString(R.string.ryfit_connected), ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
            assertEquals(1.0f, activity.findViewById(R.id.iv_function).getAlpha(), 0f);

            activity.findViewById(R.id.bt_volume_up).performClick();
            Integer received = null;
            long end = System.currentTimeMillis() + 10000;
            while (received == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                received = box.keys.poll(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(Integer.valueOf(24), received);
        }
    }
}
