package com.meizu.lifekit.devices.magicBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.yunos.lib.tvhelperengine.TVHelperEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicBoxGuideActivityTest {

    @After
    public void tearDown() {
        TVHelperEngine.freeInstIf_meizu();
    }

    @Test
    public void noBoxOnTheNetworkShowsTipThenReturnsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TVHelperEngine.createInst_meizu(app, null);

        MagicBoxGuideActivity activity = Robolectric.buildActivity(MagicBoxGuideActivity.class,
                new Intent(app, MagicBoxGuideActivity.class)).setup().get();
        assertEquals(app.getString(R.string.unable_to_find_tmall_box),
                ((TextView) activity.findViewById(R.id.tv_scan_tips)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LifeKitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
