package com.meizu.lifekit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.meizu.auth.FlymeAccountStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPrivacyTest {

    private Intent openRow(int rowId) {
        LifeKitActivity main = MainScreen.person();
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void privacyRowShowsThePolicyPage() {
        Intent intent = openRow(R.id.relative_layout_privacy_clause);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("http://api-server.example//page/v1/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacy_wv)).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsWrittenText() throws Exception {
        Intent intent = openRow(R.id.relative_layout_option_back);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.tv_function).performClick();
        assertEquals(feedback.getString(R.string.feedback_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        cloud.start();
        try {
            ((EditText) feedback.findViewById(R.id.feedback_content)).setText("lamp stays off");
            feedback.findViewById(R.id.tv_function).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(Phone.waitFor(feedback::isFinishing));
        } finally {
            cloud.stop();
        }
        assertEquals("lamp stays off", cloud.feedback.get(0).getString("content"));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackCarriesTheSignedInUsersFlymeId() throws Exception {
        FlymeAccountStandIn flyme = new FlymeAccountStandIn(FlymeAccountStandIn.DEFAULT_PORT);
        AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        flyme.start();
        cloud.start();
        try {
            LifeKitActivity main = FlymeSignIn.signIn();
            main.findViewById(R.id.relative_layout_option_back).performClick();
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            ((EditText) feedback.findViewById(R.id.feedback_content)).setText("lamp stays off");
            feedback.findViewById(R.id.tv_function).performClick();
            assertTrue(Phone.waitFor(feedback::isFinishing));
        } finally {
            flyme.stop();
            cloud.stop();
        }
        assertEquals(flyme.userName, cloud.feedback.get(0).getString("flymeID"));
    }
}
