/*
 * Shows a car-condition check screen: a list of six vehicle systems with a result text and icon
 * each, and a score. onCreate reads the connection flag once, loads the last stored DetectResData
 * from LitePal into the list, and starts a new detection through GoodDriverDeviceManager with a
 * DetectCallback when the device is connected. Tapping a row goes through DetectItemClickListener
 * to showDetail, which picks a detail screen from the row's sensor result type. describeResult,
 * getIconRes and getItemName map the numeric system types and result codes to display values, and
 * share the numbering used by showDetail.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.devices.gooddriver.adapter.DetectItemAdapter;
import com.meizu.lifekit.entity.gooddriver.DetectResData;
import com.meizu.lifekit.entity.gooddriver.DriverDetectData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The Start button and list rows are wired to this activity and its DetectItemClickListener, so
 * all user actions end up in onClick or showDetail.
 */
public class DetectActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Package-visible so DetectItemClickListener can log under the same tag.
     */
    static final String TAG = DetectActivity.class.getSimpleName();

    private ListView itemListView;

    DetectItemAdapter itemAdapter;

    DetectHandler handler;

    TextView detectItemView;
    TextView scoreView;
    Button startButton;
    /**
     * Running score that describeResult lowers and clamps at 0; the score shown on screen in
     * loadResults comes from the stored record instead.
     */
    int score;
    private TextView titleView;
    private ImageView titleIconView;
    private TextView statusView;
    private BluetoothAdapter bluetoothAdapter;
    private GoodDriverDeviceManager deviceManager;
    private SharedPreferences snPrefs;
    private AdapterView.OnItemClickListener itemClickListener;
    DriverDetectData detectData;
    DetectResData detectResData;
    /**
     * Read once in initDevice from the "good_driver_sn_setting" preferences.
     */
    String serialNumber;
    private DetectCallback detectCallback;

    /**
     * 设备是否已连接
     */
    private boolean deviceConnected;

    /**
     * Both helpers keep a reference to this activity, so they exist before onCreate wires them to
     * the list and to startDetect.
     */
    public DetectActivity() {
        this.itemClickListener = new DetectItemClickListener(this);
        this.detectCallback = new DetectCallback(this);
    }

    /**
     * Needs the layout set by setContentLayout first, otherwise every findViewById here returns
     * null.
     */
    private void initViews() {
        this.detectItemView = (TextView) findViewById(R.id.tv_detect_item);
        this.itemListView = (ListView) findViewById(R.id.lv_detect_item_info);
        this.itemAdapter = new DetectItemAdapter(this);
        this.itemListView.setAdapter(this.itemAdapter);
        this.startButton = (Button) findViewById(R.id.btn_start_detect);
        this.startButton.setOnClickListener(this);
        // The "current detect" label is hidden permanently on this screen.
        findViewById(R.id.tv_current_detect).setVisibility(View.GONE);
        this.itemListView.setOnItemClickListener(this.itemClickListener);
        this.scoreView = (TextView) findViewById(R.id.tv_score);
    }

    /**
     * Fills the list with the six systems in a fixed order (trouble, power, air intake, idle,
     * cooling, emission), matching system types 1 to 6 used elsewhere.
     */
    private void loadResults() {
        List<DetectItem> arrayList = new ArrayList<>();
        // Only the latest stored result row is used; older ones are ignored.
        DetectResData detectResData = DataSupport.findLast(DetectResData.class);
        // With no saved result every row gets the same default text and the score view is left as
        // the layout defines it.
        if (detectResData == null) {
            arrayList.add(new DetectItem(R.drawable.ic_detect_trouble, "故障监测系统", "未见异常"));
            arrayList.add(new DetectItem(R.drawable.ic_detect_voltage, "电源系统", "未见异常"));
            arrayList.add(new DetectItem(R.drawable.ic_detect_air, "进气系统", "未见异常"));
            arrayList.add(new DetectItem(R.drawable.ic_detect_idle, "怠速控制系统", "未见异常"));
            arrayList.add(new DetectItem(R.drawable.ic_detect_cooling, "冷却系统", "未见异常"));
            arrayList.add(new DetectItem(R.drawable.ic_detect_out, "排放系统", "未见异常"));
        } else {
            this.scoreView.setText(String.valueOf(detectResData.getScore()));
            // Each describeResult call may also lower this.score, so six calls can deduct up to 60
            // points in total.
            arrayList.add(new DetectItem(R.drawable.ic_detect_trouble, "故障监测系统", describeResult(detectResData.getTrouble())));
            arrayList.add(new DetectItem(R.drawable.ic_detect_voltage, "电源系统", describeResult(detectResData.getVoltage())));
            arrayList.add(new DetectItem(R.drawable.ic_detect_air, "进气系统", describeResult(detectResData.getAirIntake())));
            arrayList.add(new DetectItem(R.drawable.ic_detect_idle, "怠速控制系统", describeResult(detectResData.getIdle())));
            arrayList.add(new DetectItem(R.drawable.ic_detect_cooling, "冷却系统", describeResult(detectResData.getCooling())));
            arrayList.add(new DetectItem(R.drawable.ic_detect_out, "排放系统", describeResult(detectResData.getOut())));
        }
        // The adapter's items are replaced first and only then is the list told to redraw.
        this.itemAdapter.setItems(arrayList);
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before startDetect is used, because it creates the DetectHandler.
     */
    private void initDevice() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = new DetectHandler(this);
        this.snPrefs = getSharedPreferences("good_driver_sn_setting", Context.MODE_PRIVATE);
        this.serialNumber = this.snPrefs.getString("", "");
    }

    /**
     * Opens the detail screen for a tapped row, using the row's SensorResult type: 1 opens the
     * fault-code list, 2 to 6 and unknown types open DetectDetailActivity, 10 opens nothing.
     */
    final void showDetail(int position) {
        DetectItem item = (DetectItem) this.itemAdapter.getItem(position);
        String name = item.getName();
        String resultStr = item.getResultText();
        Logger2.debug(TAG, "showDetailError " + name + " resultStr " + resultStr);
        com.prirevan.gooddriver.sensor.SensorResult result = item.getDetectResult();
        // Rows built by loadResults carry no sensor result of their own, so tapping them does
        // nothing here.
        if (result != null) {
            Logger2.debug(TAG, "showDetailError ,start activity");
            Intent intent;
            switch (result.getType()) {
                case 1:
                    intent = new Intent(this, DetectTroubleResultActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    // This loop only logs each fault code; the codes are copied into the intent
                    // below.
                    for (String str : ((com.prirevan.gooddriver.sensor.FaultCodeSensor) result).getFaultCodes()) {
                        Logger2.debug(TAG, "showDetailError error " + str);
                    }
                    List<String> troubles = ((com.prirevan.gooddriver.sensor.FaultCodeSensor) result).getFaultCodes();
                    if (troubles != null || !troubles.isEmpty()) {
                        Logger2.debug(TAG, "showDetailError troubleCode.addAll(troubles)");
                        arrayList.addAll(troubles);
                        intent.putStringArrayListExtra("key_trouble_code", arrayList);
                    }
                    Logger2.debug(TAG, "showDetailError DetectTroubleResultActivity");
                    startActivity(intent);
                    break;
                // Types 2 to 6 follow one path: the type selects what DetectDetailActivity shows,
                // and the message becomes its "this detection result" text.
                case 2:
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    intent.putExtra("RESULT_STRING", result.getMessage());
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    intent.putExtra("RESULT_STRING", result.getMessage());
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    intent.putExtra("RESULT_STRING", result.getMessage());
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    intent.putExtra("RESULT_STRING", result.getMessage());
                    startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    intent.putExtra("RESULT_STRING", result.getMessage());
                    startActivity(intent);
                    break;
                // Type 10 has a name in getItemName but no detail screen, so the tap is ignored.
                case 10:
                    break;
                // Unknown types pass no RESULT_STRING, so DetectDetailActivity receives null for
                // its result text.
                default:
                    Logger2.debug(TAG, "showDetailError DetectPowerResultActivity");
                    intent = new Intent(this, DetectDetailActivity.class);
                    intent.putExtra("RESULT_TYPE", result.getType());
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Maps a result code to display text and deducts from this.score: -1 costs 10, 0 costs
     * nothing, 1 costs 2, 2 costs 10, and any other code returns "" with no deduction. Example:
     * score 5 and code 2 gives 5 - 10 = -5, which is clamped to 0, and the "bad" text is returned.
     */
    final String describeResult(int res) {
        String string;
        switch (res) {
            case -1:
                this.score = this.score - 10;
                if (this.score < 0) {
                    this.score = 0;
                }
                string = getString(R.string.detect_result_none);
                break;
            case 0:
                string = getString(R.string.detect_result_normal);
                break;
            case 1:
                this.score = this.score - 2;
                if (this.score < 0) {
                    this.score = 0;
                }
                string = getString(R.string.detect_result_unnormal);
                break;
            case 2:
                this.score = this.score - 10;
                if (this.score < 0) {
                    this.score = 0;
                }
                string = getString(R.string.detect_result_bad);
                break;
            default:
                string = "";
                break;
        }
        return string;
    }

    /**
     * Empties the list before detecting, so the screen stays blank until DetectCallback delivers
     * new items.
     */
    private void startDetect() {
        Logger2.debug(TAG, "startDetect ");
        this.itemAdapter.clear();
        this.itemAdapter.notifyDataSetChanged();
        GoodDriverDeviceManager.getInstance(this).startDetect(this.detectCallback);
    }

    /**
     * Uses the same type numbering as showDetail; any type outside 1 to 6, including 10, returns
     * 0, meaning no icon resource.
     */
    final int getIconRes(int itemType) {
        int iconRes = 0;
        switch (itemType) {
            case 1:
                iconRes = R.drawable.ic_detect_trouble;
                break;
            case 2:
                iconRes = R.drawable.ic_detect_voltage;
                break;
            case 3:
                iconRes = R.drawable.ic_detect_air;
                break;
            case 4:
                iconRes = R.drawable.ic_detect_idle;
                break;
            case 5:
                iconRes = R.drawable.ic_detect_cooling;
                break;
            case 6:
                iconRes = R.drawable.ic_detect_out;
                break;
        }
        return iconRes;
    }

    /**
     * Covers type 10 (tire pressure) as well as 1 to 6; unknown types give an empty name.
     */
    final String getItemName(int itemType) {
        String name;
        switch (itemType) {
            case 1:
                name = "故障监测系统";
                break;
            case 2:
                name = "电源系统";
                break;
            case 3:
                name = "进气系统";
                break;
            case 4:
                name = "怠速控制系统";
                break;
            case 5:
                name = "冷却系统";
                break;
            case 6:
                name = "排放系统";
                break;
            case 10:
                name = "胎压监测系统";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Sets a fixed title and a fixed status text.
     */
    @Override
    public void initTitleBar() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleIconView = (ImageView) findViewById(R.id.iv_title);
        this.statusView = (TextView) findViewById(R.id.tv_device_status);
        this.statusView.setVisibility(View.VISIBLE);
        this.statusView.setText("今天");
        this.titleView.setText("车况检测");
    }

    /**
     * Relies on deviceConnected as read in onCreate, so a connection made after the screen opened
     * is not noticed here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_detect:
                if (this.deviceConnected) {
                    startDetect();
                    return;
                } else {
                    ToastUtil.show(this, R.string.operate_failed_disconnect);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Order matters: the layout must exist before initViews, initViews must run before loadResults
     * fills the adapter, and the handler from initDevice must exist before startDetect.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_car_detect);
        this.deviceManager = GoodDriverDeviceManager.getInstance(this);
        // Read once per screen creation and never refreshed.
        this.deviceConnected = this.deviceManager.isConnectFlagSet();
        initDevice();
        initViews();
        // When connected, startDetect right after this clears the list again, so stored results
        // only stay visible while the device is not connected.
        loadResults();
        if (this.deviceConnected) {
            startDetect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
