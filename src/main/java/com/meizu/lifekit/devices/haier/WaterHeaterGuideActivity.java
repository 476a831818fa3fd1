/*
 * Shows a setup guide screen. When its next menu item is chosen, it opens WifiConfigActivity with
 * the "type" extra it was started with and then finishes itself. Page statistics are reported
 * through PageStatsHelper around resume and pause, and through UsageStatsProxy around start and
 * stop.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class WaterHeaterGuideActivity extends Activity {
    private static final String TAG = WaterHeaterGuideActivity.class.getSimpleName();
    private String deviceType;

    /**
     * Read once in onCreate; if the extra is missing, deviceType stays null and is forwarded as
     * null.
     */
    private void readTypeExtra() {
        deviceType = getIntent().getStringExtra("type");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_water_heater_guide);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);

        readTypeExtra();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_haier_device_guide_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.haier_guide_next_menu:
                Intent intent = new Intent(this, WifiConfigActivity.class);
                intent.putExtra("type", deviceType);
                startActivity(intent);
                // Finishing here removes the guide from the back stack, so Back from the Wi-Fi
                // setup does not return to it.
                finish();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the handled one.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

}
