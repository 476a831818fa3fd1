package com.meizu.lifekit.devices.alink.curtain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurtainTimingCaseEditActivityTest {

    private static final String UUID = "curtain-uuid-edit";
    @Rule
    public final CaseCloud caseCloud = new CaseCloud();

    @Test
    public void newHalfOpenCaseIsAddedInTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = caseCloud.start("[]", "{\"id\":\"c-new\"}");
        final CurtainTimingSettingActivity list = Robolectric.buildActivity(CurtainTimingSettingActivity.class,
                new Intent(app, CurtainTimingSettingActivity.class).putExtra("uuid", UUID)).setup().get();
        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud.methods.contains("open.case/queryTemplateCaseList");
            }
        });

        list.getIvFunction().performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CurtainTimingCaseEditActivity.class.getName(), edit.getComponent().getClassName());
        CurtainTimingCaseEditActivity editor = Robolectric.buildActivity(CurtainTimingCaseEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.rl_curtain_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, 1, 1);
        assertEquals(app.getString(R.string.curtain_half_open),
                ((TextView) editor.findViewById(R.id.tv_curtain_state)).getText().toString());
        editor.findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());

        CaseCloud.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.cases.size() == 1;
            }
        });
        assertEquals("c-new", list.cases.get(0).getId());
        JSONObject add = cloud.requests.get(cloud.methods.indexOf("open.case/addTemplateCase")).getJSONObject("params");
        assertEquals("1000201", add.getString("templateId"));
        JSONObject values = add.getJSONObject("jsonValues");
        assertEquals(UUID, values.getString("deviceUuid"));
        assertEquals("50", values.getJSONObject("firstActionParams").getJSONObject("scroll").getString("value"));
    }
}
