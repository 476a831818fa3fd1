package com.meizu.lifekit.devices.alink.curtain;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.cloud.AlinkCloudStandIn;
import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.AlinkCloud;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CurtainTimingSettingActivityTest {

    private static final String UUID = "curtain-uuid-timing";
    @Rule
    public final AlinkCloud zone = new AlinkCloud();

    private static CurtainTimingCaseEditActivity editor(CurtainTimingSettingActivity list) {
        return Robolectric.buildActivity(CurtainTimingCaseEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Picks the state in the editor's state list (0 fully open, 1 half open, 2 fully closed) and saves. */
    private static void save(CurtainTimingCaseEditActivity editor, int state) {
        editor.findViewById(R.id.rl_curtain_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, state, state);
        editor.findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());
    }

    private static String scroll(JSONObject c) {
        return c.getJSONObject("jsonValues").getJSONObject("firstActionParams").getJSONObject("scroll").getString("value");
    }

    private static View row(CurtainTimingSettingActivity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.lv_timing_tasks);
        return rows.getAdapter().getView(position, null, rows);
    }

    /** The curtain's screen opened on the phone, and from it its timing list. */
    private static CurtainTimingSettingActivity timingList(String uuid) throws Exception {
        CurtainActivity screen = CurtainActivityTest.open(AlinkDeviceStandIn.curtain(uuid));
        screen.findViewById(R.id.rl_timing_task).performClick();
        return Robolectric.buildActivity(CurtainTimingSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void casesAreAddedEditedSwitchedAndDeletedInTheCloud() throws Exception {
        CurtainTimingSettingActivity list = timingList(UUID);
        AlinkCloudStandIn cloud = AlinkCloud.cloud();

        list.getIvFunction().performClick();
        save(editor(list), 1);
        assertTrue(waitFor(() -> list.cases.size() == 1));
        list.getIvFunction().performClick();
        save(editor(list), 0);
        assertTrue(waitFor(() -> list.cases.size() == 2));
        List<JSONObject> cases = cloud.cases(UUID, "1000201");
        assertEquals(2, cases.size());
        assertEquals("50", scroll(cases.get(0)));
        assertEquals("100", scroll(cases.get(1)));

        row(list, 0).performClick();
        save(editor(list), 2);
        assertTrue(waitFor(() -> "0".equals(scroll(cloud.cases(UUID, "1000201").get(0)))));

        ((Switch) row(list, 1).findViewById(R.id.sw_power)).setChecked(false);
        assertTrue(waitFor(() -> "0".equals(cloud.cases(UUID, "1000201").get(1).getString("state"))));

        row(list, 0).performLongClick();
        row(list, 0).performClick();
        list.deleteLayout.performClick();
        assertTrue(waitFor(() -> list.cases.size() == 1));
        assertEquals(cases.get(1).getString("id"), cloud.cases(UUID, "1000201").get(0).getString("id"));
    }

    @Test
    public void aCaseAddedWestOfGreenwichNamesAWesternZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        CurtainTimingSettingActivity list = timingList("curtain-uuid-zone");
        AlinkCloudStandIn cloud = AlinkCloud.cloud();

        list.getIvFunction().performClick();
        save(editor(list), 1);
        assertTrue(waitFor(() -> list.cases.size() == 1));
        assertEquals("GMT-5", cloud.cases("curtain-uuid-zone", "1000201").get(0).getJSONObject("jsonValues").getString("timeZone"));
    }
}
