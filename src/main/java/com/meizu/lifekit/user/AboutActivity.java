/*
 * Shows an about screen with the app name followed by the installed version name, and a privacy
 * row that opens PrivacyActivity. onCreate sets the layout before initViews looks up the views,
 * and bindListeners runs after initViews because it uses the privacy layout that initViews finds.
 * Each lifecycle pair reports page start and end under the class's simple name to two stats
 * libraries.
 */
package com.meizu.lifekit.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = AboutActivity.class.getSimpleName();
    private  TextView appVersionView;
    private LinearLayout privacyLayout;

    protected void initViews() {
        this.privacyLayout = ((LinearLayout) findViewById(R.id.lifekit_privacy));

        this.appVersionView = ((TextView) findViewById(R.id.app_name_ver));

        // If getVersionName fails it returns an empty string, so the text becomes the app name
        // followed by a trailing space.
        String appVersionText = getString(R.string.lifekit_app_name) + " " + getVersionName();
        this.appVersionView.setText(appVersionText);
    }


    protected void bindListeners() {
        this.privacyLayout.setOnClickListener(this);
    }

    /**
     * Reads versionName from this app's own PackageInfo. A NameNotFoundException is logged and the
     * initial empty string is returned instead of the exception propagating.
     */
    public String getVersionName() {

        PackageManager packageManager = getPackageManager();

        String version = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packInfo.versionName;
            Log.d(logTag, "getVersionName " + version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "getVersionName " + e.getMessage());
        }

        return version;
    }

    /**
     * Only the privacy row has a case; clicks on any other view fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lifekit_privacy:
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                startActivity(privacyIntent);
                break;
        }

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        initViews();
        bindListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        // Stats end before super.onPause and start after super.onResume, so each start/end pair
        // brackets the span the page is in the foreground.
        PageStatsHelper.onPageEnd(logTag);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(logTag);
        PageStatsHelper.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }

}
