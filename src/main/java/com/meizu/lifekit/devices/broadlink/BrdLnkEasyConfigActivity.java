/*
 * Collects a Wi-Fi SSID and password and hands them, along with the phone's current router BSSID,
 * to a background SendConfigTask. onCreate inflates the layout, binds the two input fields through
 * ButterKnife and prefills the SSID from the current connection. The menu action validates the
 * input, disables itself and starts the task. The back key starts ExitTask and then finishes the
 * screen. Pause and resume pass the TAG and the activity to com.c.a.b, in opposite order each
 * time.
 */
package com.meizu.lifekit.devices.broadlink;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.account.StatusBarUtil;

public class BrdLnkEasyConfigActivity extends BaseActivity {

    private static final String TAG = BrdLnkEasyConfigActivity.class.getSimpleName();

    @Bind(R.id.et_easy_config_ssid)
    EditText mSsidEditText;
    @Bind(R.id.et_easy_config_pwd)
    EditText mPwdEditText;
    /**
     * Turns true when a send starts and false when the input is rejected.
     */
    private boolean configInProgress;

    /**
     * 填充 Wi-Fi SSID 输入框
     */
    protected void fillSsidField() {
        String ssid = NetworkUtil2.getSsid(this);
        // Drops the first and last character of the SSID, so a quoted value such as "Home" shows
        // as Home in the field.
        mSsidEditText.setText(ssid.substring(1, ssid.length() - 1));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_config);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        // Must run after setContentView, because the generated binder looks the views up in the
        // inflated layout. fillSsidField also needs mSsidEditText to be bound first.
        ButterKnife.bind(this);
        fillSsidField();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_device_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back starts ExitTask asynchronously and finishes the screen without waiting for the
            // task.
            ExitTask exitTask = new ExitTask(this);
            exitTask.execute();
            finish();
        }
        return false;
    }

    /**
     * 下发配置
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.config_menu: {
                String wifiSsid = mSsidEditText.getText().toString();
                String wifiPwd = mPwdEditText.getText().toString();
                //取手机当前连接的路由器 BSSID
                String wifiBssid = NetworkUtil2.getBssid(this);

                // The SSID and the BSSID are both required. An empty password is passed through
                // unchanged.
                if (!TextUtils.isEmpty(wifiSsid) && !TextUtils.isEmpty(wifiBssid)) {
                    configInProgress = true;
                    // Disabling the item stops a second tap from starting another SendConfigTask
                    // while the first one is running.
                    item.setEnabled(false);
                    SendConfigTask sendConfigTask = new SendConfigTask(this, this);
                    // 启动异步线程，异步下发配置
                    sendConfigTask.execute(wifiSsid, wifiPwd, wifiBssid);
                } else {
                    configInProgress = false;
                    Toast.makeText(this, R.string.hint_please_input_wifi_ssid, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}
