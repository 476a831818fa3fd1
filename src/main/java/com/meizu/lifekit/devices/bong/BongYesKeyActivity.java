/*
 * Lets the user toggle two wristband button actions: turning on the flashlight and unlocking the
 * screen. Each switch stores its state in the "Bong" SharedPreferences under its own key and
 * passes it to the bound LifeKitService. onCreate binds the views through Butter Knife, then
 * initData binds the service, and onDestroy unbinds it. Both switch handlers call lifeKitService
 * directly, so it must be set before the user toggles anything.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.evlera.android.sdk.BongManager;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.widget.Switch;

public class BongYesKeyActivity extends BaseActivity{
    static final String TAG=BongYesKeyActivity.class.getSimpleName();

    @Bind(R.id.bong_yes_key_flash_on_switch)
    Switch mFlashLightSwitch;//手电筒开关
    @Bind(R.id.bong_yes_key_unlock_switch)
    Switch mYesKeyUnlockSwitch;//绑定一按解锁

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private SharedPreferences preferences;
    LifeKitService lifeKitService;
    /**
     * Created with the activity, bound in initData and unbound in onDestroy.
     */
    private ServiceConnection serviceConnection = new LifeKitServiceConnection(this);

    private void initData(){
        Log.d(TAG,"initData!");
        bluetoothManager=(BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter=bluetoothManager.getAdapter();
        preferences = getSharedPreferences("Bong", Context.MODE_PRIVATE);
        bindService(new Intent(this, LifeKitService.class),serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Reads both keys, defaulting to false. setChecked fires the change listeners on a real
     * change, so restoring true re-runs the handlers, which write the same value back and call the
     * service.
     */
    final void loadSettings() {
        boolean openFlash=preferences.getBoolean("yes_key_flash_on",false);
        boolean unlockScreen=preferences.getBoolean("yes_key_unlock_screen",false);
        mFlashLightSwitch.setChecked(openFlash);
        mYesKeyUnlockSwitch.setChecked(unlockScreen);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bong_yes_key);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(),true);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Turning on asks to enable Bluetooth when it is missing or off, but saves true and enables
     * the service without waiting for the answer. Turning off tells the service first, then saves
     * false.
     */
    @OnCheckedChanged(R.id.bong_yes_key_flash_on_switch)
    void switchFlashStatus(boolean isChecked){
        if(isChecked){
            if(bluetoothAdapter==null||!bluetoothAdapter.isEnabled()){
                Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent,153);
            }
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("yes_key_flash_on",true);
            editor.apply();
            lifeKitService.setFlashOnEnabled(true);
        }else{
            lifeKitService.setFlashOnEnabled(false);
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("yes_key_flash_on",false);
            editor.apply();
        }
    }

    /**
     * Unlock is allowed only for types where isBongXorXX holds and the phone has Bluetooth LE. On
     * refusal, setChecked(false) re-enters this method with false, which stores false and, for
     * X/XX types only, disables unlock in the service.
     */
    @OnCheckedChanged(R.id.bong_yes_key_unlock_switch)
    void switchUnlockStatus(boolean isChecked){
        if(isChecked){
            if(BongManager.getBongType().isBongXorXX()) {
                //检查是否支持低功耗蓝牙模式
                if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
                    Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                    mYesKeyUnlockSwitch.setChecked(false);
                    return;
                }
                if(bluetoothAdapter==null||!bluetoothAdapter.isEnabled()){
                    Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent,153);
                }
                SharedPreferences.Editor editor=preferences.edit();
                editor.putBoolean("yes_key_unlock_screen",true);
                editor.apply();
                lifeKitService.setUnlockEnabled(true);
            } else {
                Toast.makeText(this, R.string.only_bongx_or_bongxx_support_unlock, Toast.LENGTH_SHORT).show();
                mYesKeyUnlockSwitch.setChecked(false);
            }
        }else{
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("yes_key_unlock_screen",false);
            editor.apply();
            // The service is told only for types that could have enabled unlock, mirroring the
            // enable branch.
            if(BongManager.getBongType().isBongXorXX()){
                lifeKitService.setUnlockEnabled(false);
            }
        }
    }
}
