package com.meizu.lifekit.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoSettingActivityTest {

    private void pick(InfoSettingActivity info, int rowId, float dragY) {
        info.findViewById(rowId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView().findViewById(R.id.pick_number);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 100 + dragY, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100 + dragY, 0));
        popup.getContentView().findViewById(R.id.relative_layout_confirm).performClick();
    }

    @Test
    public void pickedProfileIsSavedForThePersonCentre() throws Exception {
        DataSupport.deleteAll(User.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoSettingActivity.class)
                .putExtra("InfoType", 4352);
        InfoSettingActivity info = Robolectric.buildActivity(InfoSettingActivity.class, intent).setup().get();
        assertEquals("25" + info.getString(R.string.person_center_login_info_age_unit),
                ((TextView) info.findViewById(R.id.age_tv)).getText().toString());

        pick(info, R.id.item_age, -25);
        pick(info, R.id.item_height, 25);
        pick(info, R.id.item_sport_target, -25);
        assertEquals("26" + info.getString(R.string.person_center_login_info_age_unit),
                ((TextView) info.findViewById(R.id.age_tv)).getText().toString());
        info.onBackPressed();

        for (int i = 0; i < 100 && DataSupport.count(User.class) == 0; i++) {
            Thread.sleep(20);
        }
        User saved = DataSupport.findFirst(User.class);
        assertEquals(true, saved.isSave());
        assertEquals(26, saved.getAge());
        assertEquals(169, saved.getHeight());
        assertEquals(65, saved.getWeight());
        assertEquals(9000, saved.getTarget());
        assertEquals(9000, info.getSharedPreferences("step_target_setting", Context.MODE_PRIVATE)
                .getInt("set_step_target_number", 0));
    }
}
