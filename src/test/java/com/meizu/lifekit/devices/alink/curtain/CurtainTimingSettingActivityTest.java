package com.meizu.lifekit.devices.alink.curtain;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.CaseCloud;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurtainTimingSettingActivityTest {

    private static final String UUID = "curtain-uuid-timing";
    @Rule
    public final CaseCloud caseCloud = new CaseCloud();

    private static String scene(String id, String scroll) {
        return "{\"id\":\"" + id + "\",\"creator\":\"user-1\",\"state\":\"1\",\"name\":\"Morning\",\"templateId\":\"1000201\","
                + "\"jsonValues\":{\"deviceUuid\":\"" + UUID + "\",\"week\":\"2,3\",\"hour\":\"6\",\"minute\":\"45\","
                + "\"firstActionParams\":{\"scroll\":{\"value\":\"" + scroll + "\"}}}}";
    }

    @Test
    public void listsCurtainCasesAndDeletesTheSelectedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = caseCloud.start("[" + scene("c-open", "100") + "," + scene("c-close", "0") + "]", null);

        final CurtainTimingSettingActivity activity = Robolectric.buildActivity(CurtainTimingSettingActivity.class,
                new Intent(app, CurtainTimingSettingActivity.class).putExtra("uuid", UUID)).setup().get();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.cases.size() == 2;
            }
        });
        assertEquals("1000201", cloud.requests.get(0).getJSONObject("params").getString("templateId"));

        ListView list = (ListView) activity.findViewById(R.id.lv_timing_tasks);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("06:45", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(app.getString(R.string.curtain_all_open), ((TextView) row.findViewById(R.id.tv_curtain_state)).getText().toString());

        row.performLongClick();
        assertEquals(View.VISIBLE, activity.deleteLayout.getVisibility());
        activity.getTvFunction().performClick();
        activity.deleteLayout.performClick();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.cases.isEmpty();
            }
        });
        List<String> removed = new ArrayList<String>();
        for (JSONObject request : cloud.requests) {
            if ("open.case/removeCase".equals(request.getString("method"))) {
                removed.add(request.getJSONObject("params").getString("id"));
            }
        }
        assertEquals(Arrays.asList("c-open", "c-close"), removed);
    }
}
