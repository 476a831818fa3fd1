package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.CaseCloud;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutletTimingTaskActivityTest {

    private static final String MAC = "AC:CF:23:77:88:99";
    private static final String UUID = "outlet-uuid-timing";

    @Rule
    public final CaseCloud caseCloud = new CaseCloud();

    @Test
    public void listsCloudTimingCasesAndSwitchesOneOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String scene = "[{\"id\":\"case-1\",\"creator\":\"user-1\",\"state\":\"1\",\"templateId\":\"1000203\","
                + "\"jsonValues\":{\"deviceUuid\":\"" + UUID + "\",\"week\":\"1,2\",\"firstHour\":\"7\",\"firstMinute\":\"30\","
                + "\"secondHour\":\"22\",\"secondMinute\":\"5\",\"firstActionParams\":{\"OnOff_Power\":{\"value\":\"1\"}},"
                + "\"secondActionParams\":{\"OnOff_Power\":{\"value\":\"0\"}}}}]";
        final WsfStandInServer cloud = caseCloud.start(scene, "{\"id\":\"case-1\"}");
        OutletDevice outlet = new OutletDevice();
        outlet.setMac(MAC);
        outlet.setUuid(UUID);
        outlet.setOutletData("{\"uuid\":\"" + UUID + "\",\"OnOff_Power\":{\"value\":\"1\"},\"onlineState\":{\"value\":\"on\"}}");
        outlet.save();

        final OutletTimingTaskActivity activity = Robolectric.buildActivity(OutletTimingTaskActivity.class,
                new Intent(app, OutletTimingTaskActivity.class).putExtra("mac", MAC)).setup().get();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.timingCases.size() == 1;
            }
        });
        assertEquals(UUID, cloud.requests.get(0).getJSONObject("params").getString("deviceUuid"));
        assertEquals("1000203", cloud.requests.get(0).getJSONObject("params").getString("templateId"));

        ListView list = (ListView) activity.findViewById(R.id.lv_timing_tasks);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_start_time)).getText().toString());
        Switch power = (Switch) row.findViewById(R.id.sw_power);
        assertTrue(power.isChecked());
        power.setChecked(false);
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.timingCases.get(0).isTimingCaseWork();
            }
        });
        JSONObject update = cloud.requests.get(cloud.methods.indexOf("open.case/updateTemplateCase")).getJSONObject("params");
        assertEquals("case-1", update.getString("id"));
        assertEquals("0", update.getString("state"));
        assertFalse(activity.timingCases.get(0).isTimingCaseWork());
    }
}
