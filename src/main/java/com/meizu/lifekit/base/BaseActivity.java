/*
 * Sets up the action bar, keeps the activity registered with ActivityStack's shared instance from
 * creation to destruction, and reports page start and end to PageStatsHelper on resume and pause
 * under the subclass name.
 */
package com.meizu.lifekit.base;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.meizu.lifekit.utils.ActivityStack;
import com.stats.analytics.PageStatsHelper;

public abstract class BaseActivity extends Activity {

    /**
     * Taken from getClass() at construction, so it holds the concrete subclass's name, not
     * BaseActivity; it serves as the stats page name and log tag.
     */
    public final String simpleName = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exact, case-sensitive brand match: matching devices hide the bar outright, others keep
        // it with no title and a fully transparent background (color 0).
        if (Build.BRAND.equals("Meizu")) {
            // 魅族设备直接隐藏ActionBar
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // 通用方法，隐藏title，设置背景为透明
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatsHelper.onPageEnd(simpleName);
        PageStatsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(simpleName);
        PageStatsHelper.onResume(this);
        Log.i(simpleName, "end");
    }
}
