/*
 * Main screen for one paired driving device, identified by the markcode extra. It shows the latest
 * trip figures, this year's mileage and the connection status, and it offers detection, track,
 * connect and settings actions. onCreate creates a UI handler, a background HandlerThread with a
 * worker handler, and the shared device manager. It then loads the device's name and stored info,
 * binds the views and sums mileage from the local database. The manager's listener is attached
 * only between onResume and onPause. Menu, rename and connection callbacks are helper classes that
 * receive this activity and reach its package-visible fields.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.gooddriver.detect.DetectActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.TimeFormatter;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.text.NumberFormatter;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GoodDriverActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = GoodDriverActivity.class.getSimpleName();
    TextView titleView;
    private ImageView titleIcon;

    private TextView oilWearIntegerView, oilWearDecimalView,
            mileageIntegerView, mileageDecimalView,
            oilCostIntegerView, oilCostDecimalView,
            errorCodeView, pathNumView;
    TextView statusView;
    TextView functionView;
    private RelativeLayout vehicleDetectLayout, wheelPathLayout;
    private Typeface typeface;
    private ProgressDialog progressDialog;

    private float totalMileage = 0.0f;

    GoodDriverData driverData;
    private Handler workerHandler;
    private HandlerThread handlerThread;
    GoodDriverDeviceManager manager;
    GoodDriverUiHandler uiHandler;

    String markCode = "";
    private String mDeviceStr = "";
    private String mVehicleStr = "";
    /**
     * One instance is created per activity and both added and removed in onResume/onPause, so the
     * same object is used for both calls.
     */
    private GoodDriverListener connectionListener = new GoodDriverConnectListener(this);

    boolean hasPendingSync = false;
    private boolean dataInitialized = false;

    /**
     * Keeps everything before the first dot: "3.79" gives "3", and a string without a dot is
     * returned whole.
     */
    private String interceptStringInt(String value) {
        return value.contains(".") ? value.substring(0, value.indexOf(".")) : value;
    }

    /**
     * Returns the dot plus one digit, truncating rather than rounding: "3.79" gives ".7", and a
     * string without a dot gives an empty result. It relies on a digit following the dot, which
     * Float.toString output always has.
     */
    private String interceptStringFloat(String value) {
        if (value.contains(".")) {
            int index = value.indexOf(".");
            return value.substring(index, index + 2);
        }
        return "";
    }

    private void hideSettingPopup() {
        // Reads the markcode extra; markCode set here is the key for every later database query on
        // this screen, including loadMonthlyMileage and removeDevice.
        markCode = getIntent().getStringExtra("good_driver_markcode");
        // Takes the first Device row for this mac and shows its nickname, falling back to the
        // default name string when the nickname is empty; titleView must already have been
        // assigned by initTitleBar.
        List<Device> deviceRows = DataSupport.where("mac=?", markCode).find(Device.class);
        String rename = deviceRows.isEmpty() ? "" : deviceRows.get(0).getNickname();
        if (!rename.equals("")) {
            titleView.setText(rename);
        } else {
            titleView.setText(R.string.good_driver_name);
        }

        List<GoodDriverDevice> list = DataSupport.where("mac=?", markCode).find(GoodDriverDevice.class);
        if (!list.isEmpty()) {
            GoodDriverDevice device = list.get(0);
            mDeviceStr = device.getDeviceinfo();
            mVehicleStr = device.getVehicleinfo();
            Logger2.logVerbose(TAG, "mDeviceStr = " + mDeviceStr);
            Logger2.logVerbose(TAG, "mVehicleStr = " + mVehicleStr);
        }
        // The typeface is loaded here because bindViews, which runs right after in onCreate,
        // applies it to every number view.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
    }


    private void loadMonthlyMileage() {
        // Taking the local day start and reading it back through Calendar gives the current year
        // and a 1-based month, since Calendar.MONTH counts from 0.
        long todayTimeStamp = TimeFormatter.toLocalDayStart(System.currentTimeMillis());  //获取今天时间戳
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayTimeStamp);
        int mSelectYear = calendar.get(Calendar.YEAR);
        int mSelectMonth = calendar.get(Calendar.MONTH) + 1;

        Log.d(TAG, "showMonthPathData mSelectYear " + mSelectYear + " mSelectMonth " + mSelectMonth);

        float oilcost = 0;
        float month_distance = 0;
        // Each pass queries this device's rows for the current year whose month equals the
        // loop month, ordered by date, and adds their mileage to the running sum.
        for (int month = 1; month <= mSelectMonth; month++) {
            List<GoodDriverData> driverDatas = DataSupport.where("mac = ? and year = ? and month = ?",
                    markCode, String.valueOf(mSelectYear), String.valueOf(month))
                    .order("date").find(GoodDriverData.class);
            if (driverDatas == null || driverDatas.isEmpty()) {
                Log.d(TAG, "query list is empty");
                continue;
            }
            Log.d(TAG, " list size " + driverDatas.size());

            for (GoodDriverData data : driverDatas) {
                // Rows with a zero start or end time are deleted from the database when met, so
                // they are removed permanently and never counted.
                if (data.getStarttime() == 0 || data.getEndtime() == 0) {
                    Log.d(TAG, "invalid data, rm it" + data.toString());
                    data.delete();
                    continue;
                }
                oilcost += data.getTotalCost();
                month_distance += data.getTotalMile();
            }
        }

        // The sum is kept in totalMileage and shown truncated with a km suffix.
        totalMileage = month_distance;
        pathNumView.setText(NumberFormatter.truncate(totalMileage) + " km");

    }

    private void bindViews() {
        // Must run after hideSettingPopup, because every number view takes the typeface loaded
        // there.
        oilWearIntegerView = (TextView) findViewById(R.id.tv_oil_wear_integer);
        oilWearIntegerView.setTypeface(typeface);
        oilWearDecimalView = (TextView) findViewById(R.id.tv_oil_wear_decimal);
        oilWearDecimalView.setTypeface(typeface);

        mileageIntegerView = (TextView) findViewById(R.id.tv_mileage_integer);
        mileageIntegerView.setTypeface(typeface);
        mileageDecimalView = (TextView) findViewById(R.id.tv_mileage_decimal);
        mileageDecimalView.setTypeface(typeface);

        oilCostIntegerView = (TextView) findViewById(R.id.tv_oil_cost_integer);
        oilCostIntegerView.setTypeface(typeface);
        oilCostDecimalView = (TextView) findViewById(R.id.tv_oil_cost_decimal);
        oilCostDecimalView.setTypeface(typeface);

        vehicleDetectLayout = (RelativeLayout) findViewById(R.id.relative_layout_vehicle_detect);
        wheelPathLayout = (RelativeLayout) findViewById(R.id.relative_layout_wheel_path);
        errorCodeView = (TextView) findViewById(R.id.tv_vehicle_detect_error);
        pathNumView = (TextView) findViewById(R.id.tv_path_num);

        vehicleDetectLayout.setOnClickListener(this);
        wheelPathLayout.setOnClickListener(this);

        // query driver data from local db
        List<GoodDriverData> lastRows = DataSupport.where("mac = ?", markCode)
                .order("id desc").limit(1).find(GoodDriverData.class);
        GoodDriverData data = lastRows.isEmpty() ? null : lastRows.get(0);
        // The newest GoodDriverData row for this device pre-fills the figures; a row with zero total
        // mileage leaves the views at their layout defaults.
        if (data != null && data.getTotalMile() != 0) {
            showDriverData(data);
        }
    }

    /**
     * 移除设备
     */
    final void removeDevice() {
        // Removal needs both a GoodDriverDevice row and a home card for this mac; if either is
        // missing, a failure toast is shown and nothing is deleted. The generic Device row is
        // deleted only if present.
        List<NewHomeCard> newHomeCardList = DataSupport.where("devicemac=?", markCode).find(NewHomeCard.class);
        List<GoodDriverDevice> devices = DataSupport.where("mac=?", markCode).find(GoodDriverDevice.class);
        if (devices.isEmpty() || newHomeCardList.isEmpty()) {
            Toast.makeText(this, R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
            return;
        }

        List<Device> mDeviceList = DataSupport.where("mac=?", markCode).find(Device.class);
        if (!mDeviceList.isEmpty()) {
            Device device = mDeviceList.get(0);
            device.delete();
            Log.d(TAG, "mDeviceMac device setRemoveflag 1 " + markCode);
        }

        devices.get(0).delete();
        newHomeCardList.get(0).delete();
        // After the rows are deleted, the manager re-checks whether a device exists and a usage
        // event is logged. onBackPressed then leaves the screen, or only dismisses the progress
        // dialog if it is showing.
        manager.checkDeviceExists();

        UsageStatsProxy.getInstance(GoodDriverActivity.this, true)
                .onEvent("removeDeviceByUser", GoodDriverActivity.TAG, String.valueOf(2305));

        onBackPressed();
    }

    /**
     * 修改设备名
     */
    final void showRenameDialog() {
        RenameDialog dialog = new RenameDialog(this, new RenameDeviceCallback(this));
        dialog.setTitle(R.string.rename);
        // The dialog is prefilled with tvTitle's current text, and RenameDeviceCallback receives
        // the entered value.
        CharSequence rename = tvTitle.getText();
        dialog.setText2(rename.toString());
        dialog.show();
    }

    public void showDriverData(GoodDriverData data) {
        if (data == null) {
            Log.d(TAG, "updateUiData data = null ");
            return;
        }
        //将大于等于100的平均油耗显示成99.9
        float aver = data.getAverFuelMileCsp();
        // The 99.9 cap feeds both oil-wear views; the other decimal views read their raw values. For
        // 8.56 the two oil-wear views show "8" and ".5".
        aver = aver >= 100 ? 99.9f : aver;
        oilWearIntegerView.setText(interceptStringInt(String.valueOf(aver)));
        oilWearDecimalView.setText(interceptStringFloat(String.valueOf(aver)));
        mileageIntegerView.setText(interceptStringInt(String.valueOf(data.getTotalMile())));
        mileageDecimalView.setText(interceptStringFloat(String.valueOf(data.getTotalMile())));
        oilCostIntegerView.setText(interceptStringInt(String.valueOf(data.getTotalCost())));
        oilCostDecimalView.setText(interceptStringFloat(String.valueOf(data.getTotalCost())));

        // The error count is truncated to an int before the label text is appended.
        errorCodeView.setText((int) data.getErrorCode() + " 个故障码");
    }

    @Override
    public void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        statusView = (TextView) findViewById(R.id.tv_device_status);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(getString(R.string.disconnected_status));
        functionView = (TextView) findViewById(R.id.tv_function);
        functionView.setText(getString(R.string.good_driver_connect));
        functionView.setTextColor(getResources().getColor(R.color.default_white));
        functionView.setBackgroundResource(R.color.default_black);
        functionView.setVisibility(View.VISIBLE);
        functionView.setAlpha(0.8f);
        functionView.setOnClickListener(this);
        titleView.setText(R.string.good_driver_name);

        // Item order is fixed here; MenuItemClickListener gets the clicks along with this
        // activity, through which it can reach showRenameDialog and removeDevice.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.good_driver_switch_cart));
        items.add(getString(R.string.rename));
        items.add(getString(R.string.remove_device));
        items.add(getString(R.string.help));
        setSettingItems(items, new MenuItemClickListener(this));
    }

    @Override
    public void onBackPressed() {

        // A showing progress dialog is dismissed and cleared first. Only a back press with no
        // dialog leaves the screen, opening LifeKitActivity and finishing this one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            super.onBackPressed();
            startActivity(new Intent(GoodDriverActivity.this, LifeKitActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.relative_layout_vehicle_detect:
                intent = new Intent(GoodDriverActivity.this, DetectActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_wheel_path:
                intent = new Intent(GoodDriverActivity.this, DrivingTrackActivity.class);
                // The track screen receives the same markcode extra that this screen was opened
                // with.
                intent.putExtra("good_driver_markcode", markCode);
                startActivity(intent);
                break;
            case R.id.tv_function:
                // Before connecting, a message with what=4612 is queued on uiHandler to arrive 30
                // seconds later, and a connecting toast is shown.
                uiHandler.sendEmptyMessageDelayed(4612, 30 * 1000);
                ToastUtil.showToast(this, getString(R.string.connecting));
                manager.startConnectNow();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_good_driver);
        uiHandler = new GoodDriverUiHandler(this);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // The worker handler runs on the thread's looper, so its messages are processed off the
        // main thread; the thread must be started before getLooper is called.
        workerHandler = new GoodDriverWorkerHandler(this, handlerThread.getLooper());

        manager = GoodDriverDeviceManager.getInstance(this);
        // Order matters: markCode and the typeface come first, bindViews applies the typeface and
        // finds pathNumView, and loadMonthlyMileage then writes to that view.
        hideSettingPopup();
        bindViews();

        // sum driving mileage of this year up to the current month
        loadMonthlyMileage();
        dataInitialized = true;

        // The initial status text is taken from the manager's connect flag.
        if (manager.isConnectFlagSet()) {
            statusView.setText(R.string.connected_status);
        } else {
            statusView.setText(R.string.disconnected_status);
        }
    }

    @Override
    protected void onDestroy() {
        // stop worker thread
        if (handlerThread != null) {
            // quitSafely lets messages that are already due run before the looper stops, and then
            // the thread ends.
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The listener is removed on every pause and re-added on every resume, so it is attached
        // only while the screen is in the foreground.
        manager.removeListener(connectionListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.addListener(connectionListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and stop are reported in onStart and onStop, so the usage statistics bracket
        // the time the screen is visible.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
