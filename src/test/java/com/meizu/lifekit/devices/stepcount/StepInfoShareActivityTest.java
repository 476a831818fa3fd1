package com.meizu.lifekit.devices.stepcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.step.StepLevelConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepInfoShareActivityTest {

    private StepInfoShareActivity start(int steps) {
        StepCount count = new StepCount();
        count.setProvinceID(1);
        count.setRank(12);
        count.setRankTotal(300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepInfoShareActivity.class)
                .putExtra("step_data", count).putExtra("stepNum", steps).putExtra("dateKey", "2026-03-05");
        return Robolectric.buildActivity(StepInfoShareActivity.class, intent).setup().get();
    }

    @Test
    public void cardShowsTheLevelReachedAndTheProvinceRank() {
        StepInfoShareActivity reached = start(6000);
        StepInfoShareActivity below = start(5999);

        assertEquals(reached.getString(StepLevelConfig.levelNames[8]),
                ((TextView) reached.findViewById(R.id.descriptionTv)).getText().toString());
        assertEquals(below.getString(StepLevelConfig.levelNames[7]),
                ((TextView) below.findViewById(R.id.descriptionTv)).getText().toString());
        TextView rank = (TextView) reached.findViewById(R.id.tv_step_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        assertEquals(String.format(reached.getString(R.string.steps_ranking_singleline_b_tips),
                reached.getResources().getStringArray(R.array.province_array)[1], 12), rank.getText().toString());
    }

    @Test
    public void sharingToWeChatWithoutTheClientSaysSo() {
        StepInfoShareActivity activity = start(6000);
        activity.findViewById(R.id.shareByFriend).performClick();

        assertEquals(activity.getString(R.string.not_install_wechat_client), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageThatCannotBeReadIsStillSharedToWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        IWXAPI api = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that cannot be read decodes to null, as on a phone
        new WeChatImageSender(api, app.getCacheDir() + "/missing.jpg", false);

        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getPackage());
    }
}
