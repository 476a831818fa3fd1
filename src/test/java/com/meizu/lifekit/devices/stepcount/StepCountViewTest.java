package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meizu.lifekit.entity.StepCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StepCountViewTest {

    @Test
    public void stepsCountUpToTheNewValueAndRankTapFollowsLoginState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepCountView view = new StepCountView(activity, 1);
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        final List<Boolean> selections = new ArrayList<>();
        view.setOnStepListener(new StepCountListener() {
            @Override
            public void onSelectionChanged(boolean selected) {
                selections.add(selected);
            }

            @Override
            public void onTap() {
            }
        });

        view.setData(100, new StepCount());
        view.setSteps(2100, new StepCount());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        int midway = Integer.parseInt(view.valueText.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(midway > 100 && midway < 2100);
        assertEquals("2100", view.valueText.getText().toString());
        assertTrue(view.finished);

        view.contentView.performClick();
        view.setLogged(true);
        view.contentView.performClick();
        assertEquals(2, selections.size());
        assertEquals(Boolean.FALSE, selections.get(0));
        assertEquals(Boolean.TRUE, selections.get(1));
    }
}
