/*
 * Shows the setup guide screen for a device and carries the "type" extra, read in onCreate, on to
 * WifiConfigActivity when the user picks the next menu item. Page statistics are reported at two
 * levels: PageStatsHelper around resume and pause, UsageStatsProxy around start and stop.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class FridgeGuideActivity extends BaseActivity {
    private static final String TAG = FridgeGuideActivity.class.getSimpleName();
    private String deviceType;

    private void readDeviceType() {
        Intent intent = getIntent();
        // Null when the extra is absent, and then forwarded as null.
        deviceType = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fridge_guide);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        readDeviceType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_haier_device_guide_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.haier_guide_next_menu:
                // Forwards the same type, then finishes so back from Wi-Fi setup does not return
                // to the guide.
                Intent intent = new Intent(this, WifiConfigActivity.class);
                intent.putExtra("type", deviceType);
                startActivity(intent);

                // Finish current guide activity
                finish();
                break;
            default:
                break;
        }

        // The base class result is returned for every item, including the handled one.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before the pause event, the reverse of onResume.
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        // Page stop is reported before the base onStop runs, mirroring onStart.
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
