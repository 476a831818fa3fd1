package com.meizu.lifekit.scenes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest {

    @Test
    public void conditionLeadsToEditorWhichLeadsToCommandDevices() {
        PickSceneConditionActivity pick = Robolectric.buildActivity(PickSceneConditionActivity.class).setup().get();
        pick.findViewById(R.id.timer_active_layout).performClick();
        Intent edit = shadowOf(pick).getNextStartedActivity();
        assertEquals(EditSceneActivity.class.getName(), edit.getComponent().getClassName());

        EditSceneActivity editor = Robolectric.buildActivity(EditSceneActivity.class, edit).setup().get();
        editor.findViewById(R.id.add_scene_command_image_btn).performClick();
        Intent add = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddSceneCommandActivity.class.getName(), add.getComponent().getClassName());

        BlDevice plug = new BlDevice();
        plug.setMac("b4:43:0d:00:00:01");
        plug.setName("Desk plug");
        plug.save();
        AddSceneCommandActivity commands = Robolectric.buildActivity(AddSceneCommandActivity.class, add).setup().get();
        ListView list = (ListView) commands.findViewById(R.id.your_device_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Desk plug", ((BlDevice) list.getAdapter().getItem(0)).getName());
    }
}
