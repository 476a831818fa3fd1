/*
 * Shows the setup guide for a device type passed as the "type" extra. When the next menu item is
 * chosen, it hands that same type to WifiConfigActivity and closes itself.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.g.a.b_2;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.statsapp.UsageStatsProxy;

public class AirCubeGuideActivity extends BaseActivity {
    private static final String TAG = AirCubeGuideActivity.class.getSimpleName();
    /**
     * Read once in onCreate from the "type" extra and forwarded unchanged; it is null if the extra
     * is missing.
     */
    private String deviceType;

    private void readIntent(){
        deviceType = getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_cube_guide);
        // Dark status-bar icons are requested as soon as the guide layout is set.
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        readIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_haier_device_guide_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.haier_guide_next_menu:
                // The guide's type value is passed on under the same "type" key that this screen
                // read it from.
                Intent i = new Intent(this, WifiConfigActivity.class);
                i.putExtra("type", deviceType);
                startActivity(i);
                // finish() removes the guide from the back stack, so leaving the Wi-Fi setup
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.b(TAG);
        b_2.a(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        b_2.a(TAG);
        b_2.b(this);
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing for usage statistics is started here and stopped in onStop under the same
        // TAG.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
