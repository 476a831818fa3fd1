/*
 * Shows the device setup intro screen. Back returns to the previous screen, and the start button
 * opens MeHomeWifiConfigActivity with the same product id and closes this one. Page time is
 * reported twice: through PageStatsHelper in onResume and onPause, and through UsageStatsProxy in
 * onStart and onStop.
 */
package com.meizu.lifekit.devices.mehome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

public class MeHomeConfigActivity
        extends Activity
        implements View.OnClickListener {
    private static final String TAG = MeHomeConfigActivity.class.getSimpleName();
    private int productId;

    protected void readProductId() {
        // 3585 is used when the launching intent carries no product id.
        this.productId = getIntent().getIntExtra("detail_product_id", 3585);
    }

    protected void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_start_config).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_start_config:
                Intent intent = new Intent(this, MeHomeWifiConfigActivity.class);
                intent.putExtra("detail_product_id", this.productId);
                startActivity(intent);
                // Finishing here means that going back from the Wi-Fi setup skips this screen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mehome_config);
        // The product id is read before the click handlers are bound, so the start button always
        // forwards a set value.
        readProductId();
        bindViews();
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        Log.i(TAG, "end");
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
