/*
 * Settings screen for the wristband, with rows for personal info, the companion app, battery and
 * unbinding, a seek bar for unlock distance and an auto-connect switch. onCreate binds the views
 * first, then creates the BongSettingHandler and the loading dialog used by dismissProgress. Row
 * taps are dispatched by view id in onClick, and the seek bar and switch changes go to their own
 * listener classes that hold this activity.
 */
package com.meizu.lifekit.devices.bong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.common.SystemUtils;
import com.meizu.lifekit.utils.common.ToastUtils;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.Switch;

public class BongSettingActivity extends TitleBarActivity implements View.OnClickListener{

    ProgressDialog progressDialog;
    BongSettingHandler settingsHandler;

    private void bindViews() {
        findViewById(R.id.r_layout_personal_setting).setOnClickListener(this);
        findViewById(R.id.r_layout_more_function).setOnClickListener(this);
        findViewById(R.id.r_layout_bong_battery).setOnClickListener(this);
        findViewById(R.id.r_layout_unbind_bong).setOnClickListener(this);

        SeekBar seekBarAdjustDistance = (SeekBar) findViewById(R.id.seek_bar_adjust_distance);
        seekBarAdjustDistance.setOnSeekBarChangeListener(new DistanceSeekListener(this));
        //计算seekBar的初始进度值
        int rssiThreshold = BongManager2.getInstance().getRssiThreshold();
        // Maps an RSSI threshold of -100..-40 onto progress 0..100. For example, -70 gives
        // 30*100/60 = 50, and -75 gives 25*100/60 = 41 because integer division truncates.
        seekBarAdjustDistance.setProgress((rssiThreshold + 100) * 100 / 60);

        Switch autoConnectSwitch = (Switch) findViewById(R.id.switch_auto_connect);
        // The state is set before the listener is attached, so loading it does not fire
        // SettingCheckListener.
        autoConnectSwitch.setChecked(BongManager2.getInstance().isAutoConnect());
        autoConnectSwitch.setOnCheckedChangeListener(new SettingCheckListener(this));

        ((TextView) findViewById(R.id.tv_bong_mac)).setText(getIntent().getStringExtra("deviceMac"));
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    final void dismissProgress() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    private void showUnbindDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.confirm_to_unbind_bong);
        dialog.setConfirmListener(new UnbindClickListener(this));
        dialog.show();
    }

    @Override
    public void initTitleBar(){setTitleRes(R.string.action_settings);}

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.r_layout_personal_setting://个人设置
                startActivity(new Intent(this,InfoSettingActivity.class));
                break;
            case R.id.r_layout_more_function://更多功能
                // Opens the companion app through its launcher intent when that package is
                // installed; otherwise shows a toast asking the user to download it.
                boolean bongPackageInstaller = SystemUtils.isPackageInstalled(this,"com.ginshell.bong");
                if(bongPackageInstaller){
                    startActivity(this.getPackageManager().getLaunchIntentForPackage("com.ginshell.bong"));
                }else{
                    ToastUtils.showToast(this, R.string.please_download_bong_app);
                }
                break;
            case R.id.r_layout_bong_battery://bong电量
                // The battery screen opens only while the manager reports a connection; otherwise
                // a toast is shown and nothing starts.
                if(!BongManager2.getInstance().isConnected()) {
                    ToastUtils.showToast(this, R.string.bong_disconnected);
                    break;
                }
                startActivity(new Intent(this,BongBatteryActivity.class));
                break;
            case R.id.r_layout_unbind_bong://解绑bong
                // Unbinding happens only after the user confirms, through UnbindClickListener.
                showUnbindDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bong_setting);
        bindViews();
        // Both are created after bindViews, so dismissProgress guards against a null dialog for
        // anything that runs earlier.
        settingsHandler = new BongSettingHandler(this);
        progressDialog = ProgressDialogs.createLoadingDialog(this);
    }
}
