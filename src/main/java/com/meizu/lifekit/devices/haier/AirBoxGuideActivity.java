/*
 * Shows the air box setup guide. When the menu's next item is chosen, it passes the "type" extra
 * it was started with on to WifiConfigActivity and closes itself. Visits are reported through b_2
 * in onResume and onPause, and through the usage stats proxy in onStart and onStop.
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

public class AirBoxGuideActivity extends BaseActivity {

    private static final String TAG = AirBoxGuideActivity.class.getSimpleName();


    /**
     * Copied from the "type" intent extra in onCreate; it is null when the extra is missing and is
     * passed on as is.
     */
    private String deviceType;

    private void loadType() {
        Intent intent = getIntent();
        deviceType = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_box_guide);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        loadType();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_haier_device_guide_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.haier_guide_next_menu:
                Intent nextIntent = new Intent(AirBoxGuideActivity.this, WifiConfigActivity.class);
                nextIntent.putExtra("type", deviceType);
                startActivity(nextIntent);
                // Finishing removes the guide, so backing out of Wi-Fi setup does not return here.
                finish();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the handled next item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // These b_2 calls are the counterparts of those in onResume, with a and b swapped.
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
        // Page start is reported under the simple class name and pairs with the page stop in
        // onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
