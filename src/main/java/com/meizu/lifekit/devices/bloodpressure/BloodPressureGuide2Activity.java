/*
 * Second page of the blood pressure setup guide. Back, from the arrow or the system key, reopens
 * BloodPressureGuideActivity, and next opens PickBloodPressureActivity; both finish this page.
 * Page visits are reported to two statistics helpers on start, stop, resume and pause.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;
import com.stats.agent.PageStatsHelper;

public class BloodPressureGuide2Activity extends Activity implements View.OnClickListener {
    private static final String pageName = BloodPressureGuide2Activity.class.getSimpleName();

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, BloodPressureGuideActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.bt_next:
                startActivity(new Intent(this, PickBloodPressureActivity.class));
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bloodpressure_guide2);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatsHelper.onPageEnd(pageName);
        PageStatsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(pageName);
        PageStatsHelper.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(pageName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(pageName);
        super.onStop();
    }
}
