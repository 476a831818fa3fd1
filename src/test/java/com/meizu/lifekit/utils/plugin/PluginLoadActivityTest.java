package com.meizu.lifekit.utils.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meizu.lifekit.cloud.PluginServerStandIn;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mehome.MeHomeConfigActivity;
import com.meizu.lifekit.utils.plugin.web.PluginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PluginLoadActivityTest {

    @Test
    public void cachedCameraPluginOpensTheSetUpScreenWithTheCallersExtras() throws Exception {
        File lib = new File(PluginPaths.getLibDir(), "mehome/libplugin.so");
        lib.getParentFile().mkdirs();
        assertTrue(lib.exists() || lib.createNewFile());
        PluginData data = new PluginData();
        data.setModule("mehome");
        data.setRelativePath("mehome/libplugin.so");
        PluginData.save(data);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), PluginLoadActivity.class)
                .putExtra("detail_product_id", 3585).putExtra("device_mac", "AA:BB");
        PluginLoadActivity activity = Robolectric.buildActivity(PluginLoadActivity.class, start).create().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeHomeConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AA:BB", next.getStringExtra("device_mac"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraWithoutItsPluginDownloadsItThenOpensTheSetUpScreen() throws Exception {
        DataSupport.deleteAll(PluginData.class);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(Phone.onWifi(true));
        PluginServerStandIn server = new PluginServerStandIn(PluginServerStandIn.DEFAULT_PORT);
        server.start();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), PluginLoadActivity.class)
                    .putExtra("detail_product_id", 3585);
            PluginLoadActivity activity = Robolectric.buildActivity(PluginLoadActivity.class, start).setup().get();
            assertTrue(Phone.waitFor(activity::isFinishing));
            assertEquals(MeHomeConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(new File(PluginPaths.getLibDir(), PluginData.query("mehome").getRelativePath()).isFile());
        } finally {
            server.stop();
        }
    }
}
