package com.meizu.lifekit.devices.alink.cleaningrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleaningRobotEditTimingTaskActivityTest {

    private static final String UUID = "robot-uuid-edit";
    @Rule
    public final CaseCloud caseCloud = new CaseCloud();

    @Test
    public void newCaseStoppingAtTheEndIsAddedInTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = caseCloud.start("[]", "{\"id\":\"case-new\"}");
        final CleaningRobotTimingTaskActivity list = Robolectric.buildActivity(CleaningRobotTimingTaskActivity.class,
                new Intent(app, CleaningRobotTimingTaskActivity.class).putExtra("uuid", UUID)).setup().get();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud.methods.contains("open.case/queryTemplateCaseList");
            }
        });

        list.getIvFunction().performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CleaningRobotEditTimingTaskActivity.class.getName(), edit.getComponent().getClassName());
        CleaningRobotEditTimingTaskActivity editor = Robolectric.buildActivity(CleaningRobotEditTimingTaskActivity.class, edit).setup().get();
        assertEquals(app.getString(R.string.add_timing_task), editor.tvTitle.getText().toString());
        ((Switch) editor.findViewById(R.id.sw_end_power)).setChecked(true);
        editor.findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());

        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.timingCases.size() == 1;
            }
        });
        assertEquals("case-new", list.timingCases.get(0).getId());
        JSONObject add = cloud.requests.get(cloud.methods.indexOf("open.case/addTemplateCase")).getJSONObject("params");
        assertEquals("1000203", add.getString("templateId"));
        JSONObject values = add.getJSONObject("jsonValues");
        assertEquals(UUID, values.getString("deviceUuid"));
        assertEquals(0, values.getJSONObject("firstActionParams").size());
        assertEquals("0", values.getJSONObject("secondActionParams").getJSONObject("WorkMode").getString("value"));
    }
}
