package com.meizu.lifekit.devices.xlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class XlightDefaultActivityTest {

    @Test
    public void presetTapMarksItsColourAndBuyOpensTheStorePage() {
        XlightDefaultActivity activity = Robolectric.buildActivity(XlightDefaultActivity.class).setup().get();

        activity.findViewById(R.id.xlight_purple).performClick();
        assertEquals(1306, activity.mode);
        assertEquals(1.0f, activity.findViewById(R.id.xlight_purple_check).getAlpha(), 0f);
        assertEquals(activity.getResources().getColor(R.color.xlight_purple), activity.currentColor);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_buy));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://store.example/product/x_light_plus.html", store.getDataString());
    }

    @Test
    public void lampSwitchedOnAfterTheColdWarmButtonShowsWhite() {
        XlightDefaultActivity activity = Robolectric.buildActivity(XlightDefaultActivity.class).setup().get();

        activity.findViewById(R.id.xlight_cw).performClick();
        activity.findViewById(R.id.xlight_switch).performClick();
        assertEquals(activity.getResources().getColor(R.color.default_white),
                ((ColorDrawable) ((ImageView) activity.findViewById(R.id.xlight_inside_circle)).getDrawable()).getColor());
    }
}
