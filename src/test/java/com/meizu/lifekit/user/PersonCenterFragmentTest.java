package com.meizu.lifekit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sdk.meizu.auth.FlymeAccountStandIn;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    @Test
    public void profileRowOpensTheSettingsWhichReportTheChangeAndKeepTheStepTarget() {
        Application app = RuntimeEnvironment.getApplication();
        LifeKitActivity main = MainScreen.person();

        main.findViewById(R.id.linear_layout_person_info).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(InfoSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1010, settings.requestCode);

        InfoSettingActivity info = Robolectric.buildActivity(InfoSettingActivity.class, settings.intent).setup().get();
        info.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("Info_Modify_change", false));
        assertTrue(app.getSharedPreferences("step_target_setting", Context.MODE_PRIVATE).contains("set_step_target_number"));
    }

    @Test
    public void personTabOpensOnAWifiOnlyTablet() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio
        LifeKitActivity main = MainScreen.person();
        assertTrue(main.findViewById(R.id.linear_layout_person_info).isShown());
    }

    @Test
    public void signInShowsTheFlymeUserAndKeepsTheAppCloudToken() throws Exception {
        FlymeAccountStandIn flyme = new FlymeAccountStandIn(FlymeAccountStandIn.DEFAULT_PORT);
        AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        flyme.start();
        cloud.start();
        try {
            FlymeSignIn.signIn();
            assertTrue(Phone.waitFor(() -> cloud.calls().contains("GET /api/user")));
            assertTrue(cloud.calls().contains("POST /api/auth/login"));
        } finally {
            flyme.stop();
            cloud.stop();
        }
    }
}
