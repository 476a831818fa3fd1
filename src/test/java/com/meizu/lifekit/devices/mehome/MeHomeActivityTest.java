package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meizu.lifekit.utils.plugin.PluginLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeHomeActivityTest {

    @Test
    public void withoutThePlayerPluginTheCardFetchesItFirstAndComesBack() {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), MeHomeActivity.class).putExtra("mac", "M-12345");
        // finish() in onCreate: Android goes on to onDestroy only
        ActivityController<MeHomeActivity> controller = Robolectric.buildActivity(MeHomeActivity.class, card).create();
        MeHomeActivity activity = controller.get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3585, next.getIntExtra("detail_product_id", 0));
        Intent forward = next.getParcelableExtra("forward_intent");
        assertEquals(MeHomeActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("M-12345", forward.getStringExtra("mac"));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
