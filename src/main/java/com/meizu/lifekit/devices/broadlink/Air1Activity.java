/*
 * Shows readings from an air-monitoring device and handles its refresh, rename and removal.
 * onCreate binds the views, starts a HandlerThread with an Air1ThreadHandler on its looper, and
 * posts a first message to it. Outcomes are posted to mUiHandler, an Air1UiHandler, as the integer
 * codes declared below. fetchAirInfo, renameDevice and removeDevice touch no views and report only
 * through mUiHandler, while updateAirInfoViews and updateOnlineStatus write to views directly. The
 * mBlDevice, mDevice and mAirInfo fields hold the state these methods share.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;
import com.meizu.lifekit.entity.common.Weather;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.theme.ThemeHolder;
import com.meizu.lifekit.theme.ThemeMode;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.broadlink.Air1Helper;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

import de.greenrobot.event.EventBus;

public class Air1Activity extends BaseActivity2 {
    static final String TAG = Air1Activity.class.getSimpleName();

    @Bind(R.id.tv_air_quality)
    TextView mAirQuality;
    @Bind(R.id.tv_air_quality_index)
    TextView mAirQualityIndex;
    @Bind(R.id.tv_title)
    TextView mTvDeviceName;
    @Bind(R.id.tv_brightness_level)
    TextView mTvLight;
    @Bind(R.id.tv_temperature_value)
    TextView mTvTemperature;
    @Bind(R.id.tv_nosiy_level)
    TextView mTvNoisy;
    @Bind(R.id.tv_humidity_level)
    TextView mTvHumidity;
    @Bind(R.id.tv_city)
    TextView mTvCityName;
    @Bind(R.id.tv_outside_temperature)
    TextView mTvTemperatureOutside;
    @Bind(R.id.tv_air_quality_unit)
    TextView mAirQualityUnit;

    /**
     * Codes posted to mUiHandler to report outcomes. Each value is distinct so a single handler
     * can tell them apart.
     */
    private static final int REMOVE_SUCCESS = 1911;
    private static final int REMOVE_FAIL = 1912;

    private static final int ONLINE = 2184;    //在线
    private static final int OFFLINE = 2182;   //离线
    private static final int ONLINE_INFO_FAIL = 2185;
    private static final int READ_DATA_ERROR = 1366;
    private static final int READ_DATA_SUCCESS = 1365;
    private static final int CONFIG_SUCCESS = 1638;
    private static final int CONFIG_ERROR = 1639;

    private static final int REFRESH_AIR_INFO = 257;
    private static final int DEVICE_INFO_FETCHED = 38036;

    /**
     * Click listener for the settings items built in initTitleBar.
     */
    private AdapterView.OnItemClickListener mMenuItemClickListener = new Air1ConfigPresenter(this);
    /**
     * Starts as OFFLINE in showSettingPopup and is changed only by updateOnlineStatus.
     */
    private int mStatusCode;
    private TextView mDeviceStatusView;
    private HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread's looper, so work posted here runs on that thread, not the main
     * thread.
     */
    Handler mBackgroundHandler;
    private Handler mUiHandler;
    private BlDevice mBlDevice;
    private Air1Info mAirInfo;
    private String mDeviceMac;
    private Device mDevice;
    /**
     * Holds the name entered in the rename dialog until applyNewNickname and renameDevice use it.
     */
    String mNewNickname;
    /**
     * Created in showSettingPopup but not shown there. It is not cancelable by the user, so it
     * stays up until dismissLoadingDialog cancels it.
     */
    ProgressDialog mLoadingDialog;

    /**
     * Fills the readings from mAirInfo, or N/A placeholders when there is no reading, then the
     * outside weather from the first stored Weather row. refreshed only adds a success toast.
     */
    void updateAirInfoViews(boolean refreshed) {
        if (refreshed)
            Toast.makeText(this, R.string.refresh_success, Toast.LENGTH_SHORT).show();
        if (mAirInfo != null) {
            int quality = mAirInfo.getAirQuality();
            Random random = new Random();
            // The index shown is a random value in a band chosen by the quality level: 0 gives
            // 85–94, 1 gives 70–79, 2 gives 60–69, 3 gives 35–44, and any other level shows 0. For
            // example, level 1 with nextInt returning 3 shows 73.
            switch (quality) {
                default:
                    mAirQualityIndex.setText("0");
                    break;
                case 0:
                    mAirQualityIndex.setText(String.valueOf(random.nextInt(10) + 85));
                    break;
                case 1:
                    mAirQualityIndex.setText(String.valueOf(random.nextInt(10) + 70));
                    break;
                case 2:
                    mAirQualityIndex.setText(String.valueOf(random.nextInt(10) + 60));
                    break;
                case 3:
                    mAirQualityIndex.setText(String.valueOf(random.nextInt(10) + 35));
                    break;
            }

            mAirQualityUnit.setVisibility(View.VISIBLE);
            mAirQuality.setText(getString(R.string.air_quality) + " " + Air1Helper.getAirLabel(this, quality));
            mTvDeviceName.setText(mDevice.getNickname());
            mTvLight.setText(Air1Helper.getLightLabel(this, mAirInfo.getIllumination()));
            mTvTemperature.setText(String.valueOf(mAirInfo.getTemperature()) + getString(R.string.temperature_unit));
            mTvNoisy.setText(Air1Helper.getNoiseLabel(this, mAirInfo.getNoise()));
            mTvHumidity.setText(String.valueOf(mAirInfo.getHumidity()) + getString(R.string.humidity_unit));
            // Only illumination levels 3 and 0 post a ThemeHolder, with LIGHT_LIGHT and
            // LIGHT_DARK. Other levels leave the theme as it is.
            if (mAirInfo.getIllumination() == 3)
                EventBus.getDefault().post(new ThemeHolder(ThemeMode.LIGHT_LIGHT));
            else if (mAirInfo.getIllumination() == 0)
                EventBus.getDefault().post(new ThemeHolder(ThemeMode.LIGHT_DARK));
        } else {
            Log.e(TAG, "mAirInfo is null!");
            // Marks the title as offline without changing mStatusCode.
            mDeviceStatusView.setText(getString(R.string.offline));
            // Used when mDevice has not been loaded yet.
            String name = "e-Air";
            if (mDevice != null) {
                name = mDevice.getNickname();
            }
            mTvDeviceName.setText(name);
            mAirQualityIndex.setText("N/A");
            mTvLight.setText("N/A");
            mTvTemperature.setText("N/A");
            mTvNoisy.setText("N/A");
            mTvHumidity.setText("N/A");
            mAirQualityUnit.setVisibility(View.GONE);
        }
        // Only the first Weather row is used. An empty table shows N/A for both the city and the
        // outside temperature.
        List<Weather> weatherList = DataSupport.findAll(Weather.class);
        if (!weatherList.isEmpty()) {
            Weather weather = weatherList.get(0);
            mTvCityName.setText(weather.getLocation());
            mTvTemperatureOutside.setText(weather.getTemperature() + getString(R.string.temperature_unit));
        } else {
            mTvCityName.setText("N/A");
            mTvTemperatureOutside.setText("N/A");
        }
    }

    /**
     * Keeps mStatusCode and the title-bar status text in step.
     */
    void updateOnlineStatus(boolean online) {
        if (online) {
            mStatusCode = ONLINE;
            mDeviceStatusView.setText(getString(R.string.online));
        } else {
            mStatusCode = OFFLINE;
            mDeviceStatusView.setText(getString(R.string.offline));
        }
    }

    /**
     * Queries the device and keeps a non-null result in mAirInfo. The online flag only decides
     * which code is posted: ONLINE or READ_DATA_SUCCESS on success, and ONLINE_INFO_FAIL or
     * READ_DATA_ERROR on failure. A failed query leaves the previous mAirInfo in place.
     */
    void fetchAirInfo(boolean online) {
        Air1Info info = Air1Helper.getAir1Info(mBlDevice);
        if (info != null) {
            mAirInfo = info;
            if (online) {
                mUiHandler.sendEmptyMessage(ONLINE);
            } else {
                mUiHandler.sendEmptyMessage(READ_DATA_SUCCESS);
            }
            List<Air1Info> cachedInfoList;
            // Keeps one cached row per device MAC. The first fetch inserts it, and later fetches
            // overwrite its columns in place rather than adding rows.
            cachedInfoList = DataSupport.where("devicemac=?", mBlDevice.getMac()).find(Air1Info.class);
            if (cachedInfoList.isEmpty()) {
                info.save();
            } else {
                // devicemac is left out of the update, so the row stays matched to the same
                // device.
                ContentValues values = new ContentValues();
                values.put("temperature", info.getTemperature());
                values.put("humidity", info.getHumidity());
                values.put("illumination", info.getIllumination());
                values.put("airquality", info.getAirQuality());
                values.put("noise", info.getNoise());
                values.put("name", info.getName());
                values.put("lock", info.getLock());
                values.put("msg", info.getMsg());
                DataSupport.updateAll(Air1Info.class, values, "devicemac=?", mBlDevice.getMac());
            }
        } else {
            if (online) {
                mUiHandler.sendEmptyMessage(ONLINE_INFO_FAIL);
            } else {
                mUiHandler.sendEmptyMessage(READ_DATA_ERROR);
            }
        }
    }

    /**
     * Must run before showSettingPopup, which posts to mBackgroundHandler. The UI handler is
     * created first, so it exists before any background work can report.
     */
    protected void initViews() {
        mUiHandler = new Air1UiHandler(this);
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mBackgroundHandler = new Air1ThreadHandler(this, mHandlerThread.getLooper());
    }

    /**
     * Starts loading despite the name. It reads the device MAC from the intent, resets the status
     * to OFFLINE, queues message 1028 on the background thread, and prepares a spinner dialog for
     * later.
     */
    protected void showSettingPopup() {
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        mStatusCode = OFFLINE;
        // mDeviceMac is assigned before this post because background methods such as
        // loadDeviceFromDatabase query by it.
        mBackgroundHandler.sendEmptyMessage(1028);

        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadingDialog.setMessage(getString(R.string.loading));
        mLoadingDialog.setCancelable(false);
    }

    /**
     * Prefills the dialog with the title text currently shown. The entered name goes to
     * Air1NameInputListener.
     */
    final void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(this, new Air1NameInputListener(this));
        renameDialog.setTitle(R.string.rename);
        renameDialog.setText2(mTvDeviceName.getText().toString());
        renameDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    final void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Changes only the title view. renameDevice stores the name.
     */
    final void applyNewNickname() {
        mTvDeviceName.setText(mNewNickname);
    }

    /**
     * Sends mNewNickname to the device and keeps its current lock setting. Only if the device
     * accepts does it update the Device row, the BlDevice row matched by mac and the Air1Info row
     * matched by devicemac, then post CONFIG_SUCCESS. If the device rejects the change, nothing is
     * stored locally and CONFIG_ERROR is posted.
     */
    final void renameDevice() {
        if (BroadlinkWifiHelper.configDevice(mBlDevice, mNewNickname, mBlDevice.isLock())) {
            mDevice.setNickname(mNewNickname);
            DeviceUtil.saveDevice(mDevice);
            if (mAirInfo != null)
                mAirInfo.setName(mNewNickname);
            mBlDevice.setName(mNewNickname);
            mBlDevice.updateAll("mac=?", mDeviceMac);
            if (mAirInfo != null)
                mAirInfo.updateAll("devicemac=?", mDeviceMac);
            mUiHandler.sendEmptyMessage(CONFIG_SUCCESS);
        } else {
            mUiHandler.sendEmptyMessage(CONFIG_ERROR);
        }
    }

    /**
     * Marks the device as removed rather than deleting it: it sets the remove flag, records a
     * RemovedDevice of type 773 and deletes the device's home cards. Success needs both the
     * RemovedDevice save and at least one deleted card. For example, a device with no home card
     * posts REMOVE_FAIL even though the flag was saved.
     */
    final void removeDevice() {
        // Copies the name from the latest reading into the BlDevice row before removal.
        if (mAirInfo != null) {
            mBlDevice.setName(mAirInfo.getName());
            mBlDevice.updateAll("mac=?", mBlDevice.getMac());
        }
        mDevice.setRemoveflag(1);
        DeviceUtil.saveDevice(mDevice);

        RemovedDevice removedDevice = new RemovedDevice();
        removedDevice.setDeviceMac(mBlDevice.getMac());
        removedDevice.setDeviceType(773);
        removedDevice.setDeviceName(mDevice.getNickname());
        // The category is looked up in DeviceCategoryMap with the same type, 773.
        removedDevice.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(773));
        boolean saved = removedDevice.save();

        int cards = DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", mBlDevice.getMac());
        if (saved && cards > 0) {
            UsageStatsProxy.getInstance(this, true).onEvent("removeDeviceByUser", TAG,
                    String.valueOf(773));
            mUiHandler.sendEmptyMessage(REMOVE_SUCCESS);
        } else {
            mUiHandler.sendEmptyMessage(REMOVE_FAIL);
        }
    }

    /**
     * Finds the BlDevice by MAC, finds or creates its Device row, and loads the cached reading if
     * there is one. It then asks the UI to show that data and the background thread to refresh it.
     */
    final void loadDeviceFromDatabase() {
        List<Air1Info> cachedInfoList = DataSupport.where("devicemac=?", mDeviceMac).find(Air1Info.class);
        List<BlDevice> deviceList = DataSupport.where("mac=?", mDeviceMac).find(BlDevice.class);
        if (!deviceList.isEmpty()) {
            mBlDevice = deviceList.get(0);
            mDevice = DeviceUtil.queryDevice(mDeviceMac);
            // A missing Device row is created using the BlDevice name as both name and nickname.
            if (mDevice == null) {
                mDevice = DeviceUtil.createAndSaveDevice(mBlDevice.getName(), mBlDevice.getName(), mDeviceMac, 773);
            }
        } else {
            Log.e(TAG, "Can't not find e-Air in database table BlDevice");
            // finish() does not end this method. The rest still runs and both messages are still
            // sent, with mBlDevice unset.
            finish();
        }
        if (!cachedInfoList.isEmpty()) {
            mAirInfo = cachedInfoList.get(0);
        }else{
            // Cleared so an earlier load's reading is not shown for this MAC.
            mAirInfo = null;
        }
        mUiHandler.sendEmptyMessage(DEVICE_INFO_FETCHED);
        // true travels as the message object, not as arg1, so the receiver has to read msg.obj.
        mBackgroundHandler.obtainMessage(REFRESH_AIR_INFO, true).sendToTarget();
    }

    /**
     * The status reads offline until a fetch reports otherwise. The four menu items go to
     * mMenuItemClickListener in the order they are added.
     */
    @Override
    public void initTitleBar() {
        mDeviceStatusView = (TextView) findViewById(R.id.tv_device_status);
        mDeviceStatusView.setVisibility(View.VISIBLE);
        mDeviceStatusView.setText(R.string.offline);
        List<String> itemList = new ArrayList<String>();
        itemList.add(getString(R.string.refresh));
        itemList.add(getString(R.string.rename));
        itemList.add(getString(R.string.remove_device));
        itemList.add(getString(R.string.help));
        setSettingItems(itemList, mMenuItemClickListener);
    }

    /**
     * ButterKnife.bind must come before the typeface calls, which use bound views. initViews must
     * come before showSettingPopup, which posts to the handler that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_air1);
        ButterKnife.bind(this);
        // Loads the font from assets once and applies it to the three numeric views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        mAirQualityIndex.setTypeface(typeface);
        mTvTemperature.setTypeface(typeface);
        mTvTemperatureOutside.setTypeface(typeface);
        initViews();
        showSettingPopup();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_brdlnk_device_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing starts here and stops in onStop under the same TAG.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Paired with the calls in onResume and uses the same TAG and activity.
        com.g.a.b_2.b(TAG);
        com.g.a.b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        super.onDestroy();
    }
}
