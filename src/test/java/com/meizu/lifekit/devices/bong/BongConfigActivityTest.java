package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BongConfigActivityTest {

    @Test
    public void signedInUserVerifiesThePhoneThenPicksTheBand() {
        DataSupport.deleteAll(User.class);
        AppConfig.saveAccessToken(RuntimeEnvironment.getApplication(), "token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongConfigActivity.class).putExtra("detail_product_id", 1539);
        BongConfigActivity activity = Robolectric.buildActivity(BongConfigActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent validate = shadow.getNextStartedActivity();
        assertEquals(PhoneNumValidateActivity.class.getName(), validate.getComponent().getClassName());

        User user = new User();
        user.setBongPhone("13800138000");
        user.save();
        shadow.receiveResult(validate, Activity.RESULT_OK, null);

        Intent pick = shadow.getNextStartedActivity();
        assertEquals(PickBongActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1539, pick.getIntExtra("detail_product_id", -1));
        assertEquals("13800138000", pick.getStringExtra("bong_phone"));
        assertTrue(activity.isFinishing());
    }
}
