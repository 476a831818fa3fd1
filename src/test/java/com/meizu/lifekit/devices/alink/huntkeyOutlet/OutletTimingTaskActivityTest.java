package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static com.meizu.lifekit.devices.alink.AlinkCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class OutletTimingTaskActivityTest {

    private static final String UUID = "outlet-uuid-timing";
    @Rule
    public final AlinkCloud zone = new AlinkCloud();

    /** Opens the editor the list started, sets the power-on-at-start and power-off-at-end switches and confirms. */
    private static void save(OutletTimingTaskActivity list, boolean start, boolean end) {
        OutletTimingCaseEditActivity editor = Robolectric.buildActivity(OutletTimingCaseEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((Switch) editor.findViewById(R.id.sw_start_power)).setChecked(start);
        ((Switch) editor.findViewById(R.id.sw_end_power)).setChecked(end);
        editor.findViewById(R.id.tv_confirm).performClick();
        assertTrue(editor.isFinishing());
    }

    private static int actions(JSONObject c, String which) {
        return c.getJSONObject("jsonValues").getJSONObject(which).size();
    }

    private static View row(OutletTimingTaskActivity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.lv_timing_tasks);
        return rows.getAdapter().getView(position, null, rows);
    }

    /** The outlet's screen opened on the phone, and from it its timing list, once the list's own query has answered. */
    private static OutletTimingTaskActivity timingList(String uuid, String mac) throws Exception {
        HuntKeyOutletActivity screen = HuntKeyOutletActivityTest.open(AlinkDeviceStandIn.outlet(uuid, mac));
        screen.findViewById(R.id.rl_timing_task).performClick();
        OutletTimingTaskActivity list = Robolectric.buildActivity(OutletTimingTaskActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> list.operationFinished)); // as a person sees it, before adding a case
        return list;
    }

    @Test
    public void casesAreAddedEditedSwitchedAndDeletedInTheCloud() throws Exception {
        OutletTimingTaskActivity list = timingList(UUID, "AC:CF:23:77:88:99");
        AlinkCloudStandIn cloud = AlinkCloud.cloud();

        list.getIvFunction().performClick();
        save(list, true, false);
        assertTrue(waitFor(() -> list.timingCases.size() == 1));
        list.getIvFunction().performClick();
        save(list, false, true);
        assertTrue(waitFor(() -> list.timingCases.size() == 2));
        List<JSONObject> cases = cloud.cases(UUID, "1000203");
        assertEquals(2, cases.size());
        assertEquals("1", cases.get(0).getJSONObject("jsonValues").getJSONObject("firstActionParams")
                .getJSONObject("OnOff_Power").getString("value"));
        assertEquals(0, actions(cases.get(0), "secondActionParams"));

        row(list, 0).performClick();
        save(list, true, true);
        assertTrue(waitFor(() -> actions(cloud.cases(UUID, "1000203").get(0), "secondActionParams") == 1));

        ((Switch) row(list, 1).findViewById(R.id.sw_power)).setChecked(false);
        assertTrue(waitFor(() -> "0".equals(cloud.cases(UUID, "1000203").get(1).getString("state"))));

        row(list, 0).performLongClick();
        row(list, 0).performClick();
        list.deleteLayout.performClick();
        assertTrue(waitFor(() -> list.timingCases.size() == 1));
        assertEquals(cases.get(1).getString("id"), cloud.cases(UUID, "1000203").get(0).getString("id"));
    }

    @Test
    public void aCaseSetOnAPhoneWestOfGreenwichCarriesThatZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        OutletTimingTaskActivity list = timingList("outlet-uuid-west", "AC:CF:23:77:88:AA");
        list.getIvFunction().performClick();
        save(list, true, false);
        assertTrue(waitFor(() -> list.timingCases.size() == 1));
        assertEquals("GMT-5", AlinkCloud.cloud().cases("outlet-uuid-west", "1000203").get(0)
                .getJSONObject("jsonValues").getString("timeZone"));
    }
}
