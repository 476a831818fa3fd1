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
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumValidateActivityTest {

    private final AppCloudStandIn sms = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);

    @Before
    public void setUp() throws Exception {
        sms.start();
    }

    @After
    public void tearDown() throws Exception {
        sms.stop();
    }

    private PhoneNumValidateActivity start() {
        DataSupport.deleteAll(User.class);
        return Robolectric.buildActivity(PhoneNumValidateActivity.class).setup().get();
    }

    /** Asks for a code for the typed number and waits for the code field; gives the code the phone got. */
    private String sendCode(PhoneNumValidateActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800138000");
        activity.sendCodeView.performClick();
        assertTrue(Phone.waitFor(() -> activity.codeInputLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        return sms.smsCodes.get("13800138000");
    }

    @Test
    public void theCodeSentToThePhoneSavesTheBandPhoneAndReturnsOk() throws Exception {
        PhoneNumValidateActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_validate_code)).setText(sendCode(activity));
        activity.nextButton.performClick();

        assertTrue(Phone.waitFor(activity::isFinishing));
        assertEquals("13800138000", DataSupport.findFirst(User.class).getBongPhone());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongCodeShowsTheWrongCodeTipAndSavesNothing() throws Exception {
        PhoneNumValidateActivity activity = start();
        String wrong = sendCode(activity).equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_validate_code)).setText(wrong);
        activity.nextButton.performClick();

        assertTrue(Phone.waitFor(() -> activity.wrongNumberView.getVisibility() == View.VISIBLE));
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
