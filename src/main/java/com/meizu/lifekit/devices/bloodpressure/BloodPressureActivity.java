/*
 * Shows one blood pressure device, chosen by the macAddress intent extra. It displays the latest
 * reading with its classification and a column chart that switches between week, a chosen month
 * and the year. onCreate loads the digit font, binds views, resolves the device records, starts a
 * worker HandlerThread and then wires clicks. Storage reads and deletions report to uiHandler, a
 * BloodPressureHandler, with codes 8193 to 8198, while code 1 goes to workerHandler at start-up
 * and after each saved reading. For devices that are not Lx type, readings arrive through
 * BloodPressureManager and savePressureData.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;
import com.meizu.lifekit.utils.timing.CloudDataSync;
import com.meizu.statsapp.UsageStatsProxy;
import com.stats.agent.PageStatsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BloodPressureActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Static, and it must be loaded before bindViews applies it to the number fields.
     */
    public static Typeface digitTypeface;
    static final String pageName = BloodPressureActivity.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    private TextView highText;
    private TextView lowText;
    private TextView pulseText;
    private TextView stateText;
    private TextView weekText;
    private TextView monthText;
    private TextView yearText;
    private TextView indexText;
    private IndicatorView indicator;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private BloodColumnChartView chartView;
    private HandlerThread workerThread;
    Handler workerHandler;
    /**
     * Receives the 8193 to 8198 codes; its queued messages are removed in onDestroy.
     */
    private final Handler uiHandler = new BloodPressureHandler(this);
    LxDeviceInfo deviceInfo;
    /**
     * True when the stored device type is "2562". It decides whether BLE measuring starts here and
     * whether the FRESH_DATA broadcast is registered.
     */
    boolean isLxDevice;
    private BloodPressureManager bleManager;
    BroadcastReceiver stateReceiver = new StateReceiver(this);
    Device device;
    private String[] standardLabels;
    private String[] localizedMonths;
    /**
     * 1 is week, 2 month and 3 year, matching the mode passed to BloodColumnChartView.setData.
     */
    private int viewMode = 1;
    private List<ColumnBarData> weekData;
    private List<ColumnBarData> yearData;
    /**
     * One series per month, indexed by selectedMonth - 1.
     */
    private List<List<ColumnBarData>> monthData;
    /**
     * Limits the latest-reading query to the first load; later loads only refresh the series.
     */
    private boolean loaded = false;
    BloodPressure latestPressure;
    /**
     * Runs from 1 to maxMonth (12) and starts at the current month.
     */
    private int selectedMonth;
    private int maxMonth;
    private int currentMonth;
    /**
     * Never null after initData, because an absent extra becomes an empty string.
     */
    private String macAddress = "";

    /**
     * Called on every onResume to pull all record pages for this device from the cloud.
     */
    private void fetchAndRenderData() {
        CloudDataSync.getInstance().fetchAllPages(this, this.macAddress, this.isLxDevice);
    }

    /**
     * Handles one new reading: it shows it with 8198, stores it, sends 1 to the worker and uploads
     * pending records. The display update is queued before the save, so the summary changes first.
     * A null reading is ignored.
     */
    final void savePressureData(BloodPressureData pressureData) {
        if (pressureData != null) {
            BloodPressure pressure = BloodPressureRepository.toBloodPressure(pressureData);
            this.latestPressure = pressure;
            this.uiHandler.sendEmptyMessage(8198);
            BloodPressureRepository.saveBloodPressure(pressure);
            this.workerHandler.sendEmptyMessage(1);
            uploadSinglePressure(pressure);
        }
    }

    /**
     * The argument only gates the call. What is uploaded is every record the repository lists as
     * not uploaded, and nothing is sent without a network.
     */
    private void uploadSinglePressure(BloodPressure bloodPressure) {
        if (bloodPressure != null && NetworkUtil.isNetworkAvailable(this)) {
            CloudDataSync.getInstance().uploadRecords(this, this.macAddress, BloodPressureRepository.unuploadedBloodPressures());
        }
    }

    /**
     * Saves the nickname and reports 8194, or reports 8195 when there is no Device record.
     */
    final void handleRename(String nickname) {
        if (this.device != null) {
            this.device.setNickname(nickname);
            DeviceUtil.saveDevice(this.device);
            this.uiHandler.sendEmptyMessage(8194);
            return;
        }
        this.uiHandler.sendEmptyMessage(8195);
    }

    private void loadFont() {
        digitTypeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
    }

    private void bindViews() {
        this.highText = (TextView) findViewById(R.id.tv_bloodpressure_high);
        this.highText.setTypeface(digitTypeface);
        this.lowText = (TextView) findViewById(R.id.tv_bloodpressure_low);
        this.lowText.setTypeface(digitTypeface);
        this.pulseText = (TextView) findViewById(R.id.tv_pulse_rate);
        this.pulseText.setTypeface(digitTypeface);
        this.stateText = (TextView) findViewById(R.id.tv_bloodpressure_state);
        this.weekText = (TextView) findViewById(R.id.tv_bloodpressure_week);
        this.monthText = (TextView) findViewById(R.id.tv_bloodpressure_month);
        this.yearText = (TextView) findViewById(R.id.tv_bloodpressure_year);
        this.indexText = (TextView) findViewById(R.id.tv_bloodpressure_index);
        this.leftLayout = (LinearLayout) findViewById(R.id.ll_bloodpressure_left);
        this.rightLayout = (LinearLayout) findViewById(R.id.ll_bloodpressure_right);
        this.chartView = (BloodColumnChartView) findViewById(R.id.tv_blood_column_chartview);
        this.indicator = (IndicatorView) findViewById(R.id.indicatorView);
    }

    /**
     * When no device info matches, finish() is called but setup continues, so later steps check
     * deviceInfo for null. The worker thread and receiver are still set up, so onDestroy's
     * unregister and quit still have something to act on.
     */
    private void initData() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.macAddress = getIntent().getStringExtra("macAddress");
        if (this.macAddress == null) {
            this.macAddress = "";
        }
        this.deviceInfo = BloodPressureRepository.findDeviceByMac(this.macAddress);
        this.device = DeviceUtil.queryDevice(this.macAddress);
        if (this.deviceInfo != null) {
            this.isLxDevice = String.valueOf(2562).equals(this.deviceInfo.getDeviceType());
        } else {
            finish();
        }
        // A Device row is created from the device info when none exists, with type 2562 or 2561 to
        // match isLxDevice.
        if (this.device == null && this.deviceInfo != null) {
            String displayName = this.deviceInfo.getDisplayName();
            String mac = this.macAddress;
            int deviceType = this.isLxDevice ? 2562 : 2561;
            this.device = DeviceUtil.createAndSaveDevice(displayName, displayName, mac, deviceType);
        }
        if (!this.isLxDevice && this.deviceInfo != null) {
            LsDeviceInfo lsInfo = BloodPressureRepository.toLsDeviceInfo(this.deviceInfo);
            this.bleManager = BloodPressureManager.getInstance(this);
            // The connected status needs both a successful start and an enabled adapter.
            if (this.bleManager.startMeasuring(lsInfo, new BloodPressureDataCallback(this)) && this.bluetoothAdapter.isEnabled()) {
                setStatusText(R.string.connected_status);
            } else {
                setStatusText(R.string.disconnected_status);
            }
        }
        if (this.device != null) {
            setTitleText((CharSequence) this.device.getNickname());
        }
        this.localizedMonths = getResources().getStringArray(R.array.year_months_local);
        this.standardLabels = getResources().getStringArray(R.array.bloodpressure_standard);
        this.workerThread = new HandlerThread(pageName);
        this.workerThread.start();
        this.workerHandler = new ActivityWeakHandler(this.workerThread.getLooper(), this);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12, for example 1 in January.
        this.currentMonth = Calendar.getInstance().get(2) + 1;
        this.maxMonth = 12;
        this.selectedMonth = this.currentMonth;
        // The first worker message is queued 300 ms after start-up.
        this.workerHandler.sendEmptyMessageDelayed(1, 300);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // The FRESH_DATA broadcast is only registered for Lx devices, which get no BLE session in
        // this activity.
        if (this.isLxDevice) {
            filter.addAction("bloodpressure.action.FRESH_DATA");
        }
        registerReceiver(this.stateReceiver, filter);
    }

    private void bindClicks() {
        this.weekText.setOnClickListener(this);
        this.monthText.setOnClickListener(this);
        this.yearText.setOnClickListener(this);
        this.leftLayout.setOnClickListener(this);
        this.rightLayout.setOnClickListener(this);
    }

    /**
     * Reads the series from storage and reports through uiHandler instead of touching views: 8193
     * always, plus 8198 on the first load of the latest reading. It does nothing without device
     * info.
     */
    final void loadBloodPressureData() {
        if (this.deviceInfo != null) {
            if (!this.loaded) {
                this.loaded = true;
                this.latestPressure = BloodPressureRepository.latestBloodPressure(this.deviceInfo.getDeviceId());
                this.uiHandler.sendEmptyMessage(8198);
            }
            this.weekData = BloodPressureRepository.weekSeriesForDevice(this.deviceInfo.getDeviceId());
            this.yearData = BloodPressureRepository.monthSeriesForDevice(this.deviceInfo.getDeviceId());
            this.monthData = BloodPressureRepository.yearSeriesForDevice(this.deviceInfo.getDeviceId());
            this.uiHandler.sendEmptyMessage(8193);
        }
    }

    /**
     * Passing true makes the chart get new data even when the mode is unchanged.
     */
    final void refreshViews() {
        updateSummaryViews();
        updateIndexView(this.viewMode, true);
    }

    final void updateSummaryViews() {
        if (this.latestPressure != null) {
            this.highText.setText(String.valueOf((int) this.latestPressure.getSystolic()));
            this.lowText.setText(String.valueOf((int) this.latestPressure.getDiastolic()));
            this.pulseText.setText(String.valueOf((int) this.latestPressure.getPulseRate()));
            // A value below 1 means there is no usable reading, so the state is blanked rather
            // than classified.
            if (this.latestPressure.getSystolic() < 1.0f || this.latestPressure.getDiastolic() < 1.0f) {
                this.stateText.setText(" ");
            } else {
                // classify returns an index into the bloodpressure_standard labels.
                this.stateText.setText(this.standardLabels[BloodPressureClassifier.classify(this.latestPressure.getSystolic(), this.latestPressure.getDiastolic())]);
            }
        }
    }

    /**
     * Needs the device info, the Device row and at least one home card for this MAC, or it reports
     * failure with 8196. Otherwise it deletes the first card, the stored device info only for Lx
     * devices, and the Device row, then logs the removal and reports 8197.
     */
    final void removeDevice() {
        List<NewHomeCard> cards = DataSupport.where("devicemac=?", this.macAddress).find(NewHomeCard.class);
        if (this.deviceInfo == null || this.device == null || cards.isEmpty()) {
            this.uiHandler.sendEmptyMessage(8196);
            return;
        }
        cards.get(0).delete();
        if (this.isLxDevice) {
            this.deviceInfo.delete();
        }
        this.device.delete();
        UsageStatsProxy.getInstance(this, true).onEvent("removeDeviceByUser", pageName, String.valueOf(2561));
        this.uiHandler.sendEmptyMessage(8197);
    }

    /**
     * Dims all three tabs, then highlights the given one.
     */
    public void changeMonthTextColor(TextView textView) {
        this.weekText.setTextColor(getResources().getColor(R.color.white_alpha_50));
        this.monthText.setTextColor(getResources().getColor(R.color.white_alpha_50));
        this.yearText.setTextColor(getResources().getColor(R.color.white_alpha_50));
        textView.setTextColor(getResources().getColor(R.color.default_white));
    }

    /**
     * Does nothing when the mode is unchanged and transition is false, or when the chart is gone
     * after onDestroy. For example, in month mode with selectedMonth 1, pressing left clamps back
     * to 1 with needAnim false, so the chart is not touched.
     */
    private void updateIndexView(int mode, boolean transition) {
        if ((this.viewMode != mode || transition) && this.chartView != null) {
            this.viewMode = mode;
            if (mode == 1) {
                changeMonthTextColor(this.weekText);
                this.leftLayout.setVisibility(View.INVISIBLE);
                this.rightLayout.setVisibility(View.INVISIBLE);
                this.indexText.setText(R.string.cur_week);
                this.indicator.setIndex(0);
                this.chartView.setData(this.weekData, 1);
            } else if (mode == 2) {
                changeMonthTextColor(this.monthText);
                this.leftLayout.setVisibility(View.VISIBLE);
                this.rightLayout.setVisibility(View.VISIBLE);
                // The arrows are hidden at the first and last month, so paging stops at the range
                // ends.
                if (this.selectedMonth == this.maxMonth) {
                    this.rightLayout.setVisibility(View.INVISIBLE);
                }
                if (this.selectedMonth == 1) {
                    this.leftLayout.setVisibility(View.INVISIBLE);
                }
                this.indexText.setText(this.localizedMonths[this.selectedMonth - 1]);
                this.indicator.setIndex(1);
                // While the monthly series is not loaded, the chart keeps its previous data.
                if (this.monthData != null) {
                    this.chartView.setData((List) this.monthData.get(this.selectedMonth - 1), 2);
                }
            } else {
                changeMonthTextColor(this.yearText);
                this.leftLayout.setVisibility(View.INVISIBLE);
                this.rightLayout.setVisibility(View.INVISIBLE);
                // Calendar.YEAR gives the current year for the label.
                this.indexText.setText(new StringBuilder().append("").append(Calendar.getInstance().get(1)).toString());
                this.indicator.setIndex(2);
                this.chartView.setData(this.yearData, 3);
            }
        }
    }

    @Override
    public void initTitleBar() {
        List<String> items = new ArrayList();
        items.add(getString(R.string.rename));
        items.add(getString(R.string.remove_device));
        items.add(getString(R.string.help));
        setMenuItems(items, new MoreItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Arrow presses update the chart only when the month really changed. Tab presses pass
        // false, so selecting the current tab again does nothing.
        boolean needAnim = true;
        switch (v.getId()) {
            case R.id.ll_bloodpressure_left:
                this.selectedMonth--;
                if (this.selectedMonth <= 0) {
                    this.selectedMonth = 1;
                    needAnim = false;
                }
                updateIndexView(2, needAnim);
                return;
            case R.id.ll_bloodpressure_right:
                this.selectedMonth++;
                if (this.selectedMonth > this.maxMonth) {
                    this.selectedMonth = this.maxMonth;
                    needAnim = false;
                }
                updateIndexView(2, needAnim);
                return;
            case R.id.tv_bloodpressure_week:
                updateIndexView(1, false);
                return;
            case R.id.tv_bloodpressure_month:
                updateIndexView(2, false);
                return;
            case R.id.tv_bloodpressure_year:
                updateIndexView(3, false);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bloodpressure);
        loadFont();
        bindViews();
        initData();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.stateReceiver);
        if (this.bleManager != null) {
            this.bleManager.disconnectAll();
            this.bleManager = null;
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.workerThread != null && this.workerThread.isAlive()) {
            this.workerThread.quitSafely();
            this.workerThread = null;
        }
        if (this.weekData != null) {
            this.weekData.clear();
            this.weekData = null;
        }
        if (this.yearData != null) {
            this.yearData.clear();
            this.yearData = null;
        }
        if (this.monthData != null) {
            this.monthData.clear();
            this.monthData = null;
        }
        if (this.chartView != null) {
            this.chartView.release();
            this.chartView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatsHelper.onPageEnd(pageName);
        PageStatsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(pageName);
        PageStatsHelper.onResume(this);
        // Refetches cloud data on every resume, not only the first.
        fetchAndRenderData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(pageName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(pageName);
        super.onStop();
    }
}
