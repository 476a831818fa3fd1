/*
 * Shows the connected band's battery level, as last read by BongManager2 (it is read when the band
 * connects), in a BatteryView. Reached from BongSettingActivity's battery row.
 */
package com.meizu.lifekit.devices.bong;

import android.os.Bundle;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.bong.view.BatteryView;

public class BongBatteryActivity extends TitleBarActivity {

    @Override
    public void initTitleBar() {
        setTitleRes(R.string.bong_battery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bong_battery);
        int level = BongManager2.getInstance().getBatteryLevel();
        ((BatteryView) findViewById(R.id.view_bong_battery)).setBatteryValue(level);
        ((TextView) findViewById(R.id.tv_bong_battery)).setText(getString(R.string.bong_battery_format, level));
    }
}
