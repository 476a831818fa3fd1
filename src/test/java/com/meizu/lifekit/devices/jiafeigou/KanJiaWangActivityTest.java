package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KanJiaWangActivityTest {

    @Test
    public void cameraThatIsNotOnlineShowsTheConnectFailure() {
        System.setProperty("msgpack.dynamic-codegen.enabled", "false");
        // the camera plugin's native library, as PluginLoadActivity hands it over after the download
        String lib = new File(System.getProperty("java.home"), "lib/libsyslookup.so").getPath();
        KanjiawangJfgManager.getInstance(RuntimeEnvironment.getApplication()).initCommand(lib);
        Device device = new Device();
        device.setMac("200000000001");
        device.setNickname("Door camera");
        device.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanJiaWangActivity.class).putExtra("mac", "200000000001");
        KanJiaWangActivity activity = Robolectric.buildActivity(KanJiaWangActivity.class, intent).setup().get();

        assertEquals("Door camera", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_connect_fail).getVisibility());
        assertEquals(activity.getString(R.string.disconnected_status),
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
    }
}
