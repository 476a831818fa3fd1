package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumValidateActivityTest {

    private PhoneNumValidateActivity start() {
        DataSupport.deleteAll(User.class);
        return Robolectric.buildActivity(PhoneNumValidateActivity.class).setup().get();
    }

    @Test
    public void acceptedCodeSavesTheBandPhoneAndReturnsOk() {
        PhoneNumValidateActivity activity = start();
        activity.phoneNum = "13800138000";
        new PhoneNumSendCodeCallback(activity).onSuccess("{\"code\":200}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        assertEquals(View.VISIBLE, activity.codeInputLayout.getVisibility());

        new PhoneNumVerifyCallback(activity).onSuccess("{\"code\":200}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("13800138000", DataSupport.findFirst(User.class).getBongPhone());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedCodeShowsTheWrongCodeTipAndSavesNothing() {
        PhoneNumValidateActivity activity = start();
        activity.phoneNum = "13800138000";
        new PhoneNumVerifyCallback(activity).onSuccess("{\"code\":401}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, activity.wrongNumberView.getVisibility());
        assertNull(DataSupport.findFirst(User.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnyCodeIsSent() {
        PhoneNumValidateActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("1380013");
        activity.sendCodeView.performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_phone_number_tips).getVisibility());
        assertTrue(activity.sendCodeView.isEnabled());
    }
}
