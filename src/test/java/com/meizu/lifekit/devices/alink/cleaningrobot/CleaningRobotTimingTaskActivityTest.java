package com.meizu.lifekit.devices.alink.cleaningrobot;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
public class CleaningRobotTimingTaskActivityTest {

    private static final String UUID = "robot-uuid-timing";
    @Rule
    public final CaseCloud caseCloud = new CaseCloud();

    private static String scene(String id) {
        return "{\"id\":\"" + id + "\",\"creator\":\"user-1\",\"state\":\"1\",\"templateId\":\"1000203\","
                + "\"jsonValues\":{\"deviceUuid\":\"" + UUID + "\",\"week\":\"6,7\",\"firstHour\":\"9\",\"firstMinute\":\"0\","
                + "\"secondHour\":\"10\",\"secondMinute\":\"0\",\"firstActionParams\":{},\"secondActionParams\":{}}}";
    }

    @Test
    public void selectsAllTimingTasksAndDeletesThemInTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = caseCloud.start("[" + scene("case-a") + "," + scene("case-b") + "]", null);

        final CleaningRobotTimingTaskActivity activity = Robolectric.buildActivity(CleaningRobotTimingTaskActivity.class,
                new Intent(app, CleaningRobotTimingTaskActivity.class).putExtra("uuid", UUID)).setup().get();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.timingCases.size() == 2;
            }
        });
        assertEquals(UUID, cloud.requests.get(0).getJSONObject("params").getString("deviceUuid"));

        ListView list = (ListView) activity.findViewById(R.id.lv_timing_tasks);
        list.getAdapter().getView(0, null, list).performLongClick();
        assertEquals(View.VISIBLE, activity.deleteLayout.getVisibility());
        activity.getTvFunction().performClick();
        activity.deleteLayout.performClick();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.timingCases.isEmpty();
            }
        });
        List<String> removed = new ArrayList<String>();
        for (JSONObject request : cloud.requests) {
            if ("open.case/removeCase".equals(request.getString("method"))) {
                removed.add(request.getJSONObject("params").getString("id"));
            }
        }
        assertEquals(Arrays.asList("case-a", "case-b"), removed);
    }
}
