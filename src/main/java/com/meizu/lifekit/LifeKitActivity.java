/*
 * Main screen with two tabs: 0 = home (HomeFragment2), 1 = person centre (PersonCenterFragment).
 * On a first run it opens WelcomeActivity, then the personal-info guide, instead. It also takes one
 * location fix (LocationListener2) for the weather lookup (WeatherServiceConnection), follows the
 * Bluetooth state for Xlight devices, checks for an app update and, when started with
 * isToUnlockPage, opens the first bong's unlock page (DeviceCardLookup).
 */
package com.meizu.lifekit;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.meizu.flyme.weather.common.IWeatherInformationService;
import com.meizu.lifekit.connection.xlight.XlightConnectionManager;
import com.meizu.lifekit.entity.common.Weather;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.guide.PersonInfoGuideActivity;
import com.meizu.lifekit.home.HomeFragment2;
import com.meizu.lifekit.user.PersonCenterFragment;
import com.meizu.update.helper.UpdateHelper;

import org.litepal.crud.DataSupport;

public class LifeKitActivity extends FragmentActivity {
    public static final String TAG = LifeKitActivity.class.getSimpleName();

    double latitude;
    double longitude;
    LocationClient locationClient;
    BDLocationListener locationListener;
    IWeatherInformationService weatherService;
    boolean serviceBound;
    Weather weather;
    boolean xlightConnected;
    boolean xlightExist;

    private HomeFragment2 homeFragment;
    private PersonCenterFragment personCenterFragment;
    private WeatherServiceConnection weatherConnection;
    private boolean weatherBindRequested;
    private BluetoothStateReceiver bluetoothReceiver;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void switchTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown = index == 1 ? personCenterFragment : homeFragment;
        Fragment hidden = index == 1 ? homeFragment : personCenterFragment;
        transaction.hide(hidden).show(shown).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).getBoolean("FirstTimeUsing", true)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        if (getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).getBoolean("firstlogin", true)) {
            startActivity(new Intent(this, PersonInfoGuideActivity.class));
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lifekit);

        homeFragment = new HomeFragment2();
        personCenterFragment = new PersonCenterFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_lifekit_content, homeFragment)
                .add(R.id.fl_lifekit_content, personCenterFragment)
                .hide(personCenterFragment)
                .commit();

        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener2(this);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

        weatherConnection = new WeatherServiceConnection(this);
        Intent weatherIntent = new Intent("com.meizu.flyme.weather.WeatherInformationService");
        weatherIntent.setPackage("com.meizu.flyme.weather");
        weatherBindRequested = bindService(weatherIntent, weatherConnection, Context.BIND_AUTO_CREATE);

        xlightExist = DataSupport.count(XlightDevice.class) > 0;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (xlightExist && adapter != null && adapter.isEnabled()) {
            XlightConnectionManager.startStatusCheck();
            xlightConnected = true;
        }
        bluetoothReceiver = new BluetoothStateReceiver(this);
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        UpdateHelper.checkUpdate(this, new UpdateCallback(this));
        if (getIntent().getBooleanExtra("isToUnlockPage", false)) {
            new Thread(new DeviceCardLookup(this)).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1010:
                personCenterFragment.handleActivityResult(requestCode, resultCode, data);
                break;
            case 59996:
                homeFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (xlightConnected) {
            XlightConnectionManager.stopStatusCheck();
            xlightConnected = false;
        }
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (weatherBindRequested) {
            unbindService(weatherConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
