/*
 * Displays a static common-problems layout with dark status bar icons, and reports page start and
 * end to PageStatsHelper on resume and pause. The menu and destroy overrides only delegate to the
 * superclass.
 */
package com.meizu.lifekit.user;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;

public class CommonProblemActivity extends BaseActivity {
    private static final String logTag = CommonProblemActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and status bar icon style are applied before super.onCreate is called.
        setContentView(R.layout.activity_common_problem);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(logTag);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(logTag);
        PageStatsHelper.onResume(this);
    }
}
