package com.meizu.lifekit.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonGuideTest {

    @Test
    public void guideEndsTheFirstLoginAndOpensTheMainScreen() {
        PersonInfoGuideActivity info = Robolectric.buildActivity(PersonInfoGuideActivity.class).setup().get();
        shadowOf(info).clickMenuItem(R.id.tab_menu_person_info_guide_next);
        Intent target = shadowOf(info).getNextStartedActivity();
        assertEquals(PersonTargetGuideActivity.class.getName(), target.getComponent().getClassName());

        PersonTargetGuideActivity goals = Robolectric.buildActivity(PersonTargetGuideActivity.class, target).setup().get();
        shadowOf(goals).clickMenuItem(R.id.tab_menu_person_target_guide_complete);
        assertEquals(LifeKitActivity.class.getName(), shadowOf(goals).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goals.isFinishing());
        assertTrue(info.isFinishing());
        assertFalse(goals.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE)
                .getBoolean("firstlogin", true));
    }
}
