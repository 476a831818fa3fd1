/*
 * Lets the user pick Xlight bulbs found by a Bluetooth scan and save them as devices. Scanning
 * runs through an XlightEnabler that posts to workHandler, a ScanHandler on a background
 * HandlerThread; results come back through refreshList, which fills the list. The activity must be
 * created before it resumes: onCreate builds workHandler and the scanner, which onResume and
 * checkBluetoothState then use. Pressing the add button saves every selected bulb into three
 * tables keyed by MAC. Only the last selected bulb opens its detail page.
 */
package com.meizu.lifekit.devices.xlight;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.page.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.xlight.BulbItem;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.connection.message.ControlDevice;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class PickXlightActivity extends Activity implements View.OnClickListener, ScanCallback {

    static final  String                TAG                = PickXlightActivity.class.getSimpleName();
    private ListView                    deviceList;
    private XlightListAdapter           listAdapter;
    private List<BulbItem>              deviceItems        = new ArrayList<>();
    private BluetoothAdapter            btAdapter;
    XlightEnabler                       scanner;
    private HandlerThread               handlerThread;
    Handler                             workHandler ;
    View                                scanFailureView;
    private View                        scanProgressView;
    Button                              addButton;
    TextView                            titleView;
    Timer                               scanTimer;
    Boolean                             scanPending        = false;
    /**
     * Starts true. refreshList sets it true again after each non-empty result.
     */
    boolean                             listReady          = true;

    TimerTask                           timeoutTask;


    /**
     * Registered in onResume and unregistered in onStop for Bluetooth state-change broadcasts.
     */
    BroadcastReceiver                   stateReceiver      = new BtStateReceiver(this);
    Handler tipHandler = new TipHandler(this);

    /**
     * A non-empty list replaces deviceItems, is handed to the adapter and reattached to the
     * ListView, and the progress view is swapped back for the add button. A null or empty list
     * leaves the old items on screen and posts message 6101 to workHandler, the same message
     * checkBluetoothState sends when Bluetooth is on.
     */
    final void refreshList(List<BulbItem> aList) {
        if (aList != null && !aList.isEmpty()) {
            Log.d(TAG, "refreshList  list, cancel dialog and timertask ");
            hideScanProgress();
            addButton.setVisibility(View.VISIBLE);
            deviceItems                  = aList;
            listAdapter.setItems(deviceItems);
            deviceList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            listReady                    = true;
            // Only the reference is dropped here; the TimerTask object itself is not touched.
            if (timeoutTask != null) {
                timeoutTask              = null;
            }
        } else {
            Log.w(TAG, "refreshList  list is empty ");
            workHandler.sendEmptyMessage(6101);
        }
    }
    /**
     * Finishes the activity when there is no Bluetooth adapter. Asks the system to enable
     * Bluetooth when it is off, with request code 4097, which onActivityResult checks. Otherwise
     * posts 6101 to the background handler.
     */
    private void checkBluetoothState() {

        if (btAdapter == null) {
            Log.e(TAG, "mBtAdapter == null ");
            finish();
        } else if (!btAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 4097);
        } else {
            workHandler.sendEmptyMessage(6101);
        }
    }

    /**
     * Hides the add button while the progress view shows; refreshList reverses both on a non-empty
     * result.
     */
    final  void showScanProgress () {
        ((TextView)scanProgressView.findViewById(R.id.tv_progress_tips)).setText(R.string.scan_progress_tips);
        scanProgressView             .setVisibility(View.VISIBLE);
        addButton                    .setVisibility(View.GONE);
    }

    final void hideScanProgress () {
        scanProgressView             .setVisibility(View.GONE);
    }
    protected void initViews() {
        titleView                    = (TextView) findViewById(R.id.tv_title);
        deviceList                   = (ListView) findViewById(R.id.xlight_list);
        scanFailureView              = findViewById(R.id.scan_failure_view);
        scanProgressView             = findViewById(R.id.scan_progress_view);
        addButton                    = (Button) findViewById(R.id.btn_add_selected);
        // The adapter starts with the same list object as deviceItems; refreshList later swaps
        // both.
        listAdapter                  = new XlightListAdapter(this, deviceItems);
        deviceList                   .setAdapter(listAdapter);
        listAdapter                  .setListener(this);
        findViewById(R.id.iv_back)   .setOnClickListener(this);
        findViewById(R.id.ivScan)    .setOnClickListener(this);
        findViewById(R.id.btn_add_selected).setOnClickListener(this);
    }

    /**
     * Each lookup by MAC inserts a row only when none exists, so saving a bulb twice adds no
     * duplicate Device, XlightDevice or NewHomeCard. A null device only shows a toast.
     */
    public void saveSelectedDevice(BulbItem device, boolean openDetailsPage) {

        if(device != null) {
            ControlDevice mDevice            = device.getGroupItem().getDevice();
            // the address string carries a 7-character prefix before the MAC
            String mac                       = mDevice.getAddr().toString().substring(7,mDevice.getAddr().toString().length());
            String uniqueIdstr               = mDevice.getUniId().toString();
            List<Device> deviceInfo          = DataSupport.where("mac=?", mac)
                    .find(Device.class);
            if(deviceInfo.isEmpty()){
                Device newDevice             = new Device("Xlight", "Xlight", 256, 2,
                        1280, 258, 3);
                newDevice                    .setMac(mac);
                newDevice                    .setName(mDevice.getName());
                newDevice                    .setNickname(mDevice.getName());
                DeviceUtil                   .saveDevice(newDevice);
            }
            Log.i(TAG, "onOptionsItemSelected  save XlightDevice and homeCard " + mac + " id " + uniqueIdstr);
            List<XlightDevice> xlightDeviceList = DataSupport.where("devicemac=?", mac)
                    .find(XlightDevice.class);
            if(xlightDeviceList.isEmpty()){
                Log.d(TAG, "Xlight " + mac + " in DB is Empty , save it");
                XlightDevice xlightDevice           = new XlightDevice();
                xlightDevice.setDeviceMac(mac);
                xlightDevice.setUniqueId(uniqueIdstr);
                xlightDevice.setOnOffstate(1);
                xlightDevice.save();
            }
            List<NewHomeCard> homeCards;
            homeCards = DataSupport.where("devicemac=?", mac)
                    .find(NewHomeCard.class);
            // The add-device usage event is sent only when a new home card is created, so it fires
            // once per MAC.
            if (homeCards.isEmpty()){
                Log.d(TAG, "HomeCardData " + mac + " in DB is Empty , save it");
                NewHomeCard card     = new NewHomeCard();
                card.setDeviceMac(mac);
                card.setDeviceType(1280);
                // The category comes from DeviceCategoryMap for the same type 1280 used for the
                // Device row.
                card.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(1280).intValue());
                card.save();
                Map<String, String> addDeviceState = new HashMap<String, String>();
                addDeviceState.put("deviceType", String.valueOf(1280));
                addDeviceState.put("isAddSuccess", String.valueOf(true));
                UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, addDeviceState);
            }
            // When true, the page for this MAC opens and this activity finishes. Earlier calls in
            // the same batch only save.
            if(openDetailsPage) {
                Intent intent = new Intent(this, XlightActivity.class);
                intent.putExtra("devicemac", mac);
                startActivity(intent);
                finish();
            }
        }else {
            Toast.makeText(this, R.string.choose_xlight, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishing here means the scan never starts if the user declines to enable Bluetooth.
        // After a successful enable, onResume runs again and checkBluetoothState then finds the
        // adapter on.
        if (4097 == requestCode && resultCode != Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Opens the device picker before super finishes this activity, so back returns to
        // PickDeviceActivity. The back icon also routes here.
        startActivity(new Intent(this, PickDeviceActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onClick(View aView) {
        Log.d(TAG, "onClick  " + aView.getId());
        switch (aView.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_add_selected:
                // Selection state lives on each BulbItem in the adapter's list, so only items
                // marked selected are gathered.
                List<BulbItem> list     = listAdapter.getItems();
                List<BulbItem> items    = new ArrayList <>();
                if(list != null && !list.isEmpty()) {
                    for (BulbItem item : list) {
                        if (item.isSelected()) {
                            items.add(item);
                        }
                    }
                }
                if(!items.isEmpty()) {
                    int size = items.size();
                    // With three selected bulbs, i runs 0, 1 and 2, and only i == 2 passes true.
                    // All three are saved, then the third bulb's detail page opens and the
                    // activity finishes.
                    for (int i = 0; i < size; i++) {
                        boolean last = i == size - 1;
                        saveSelectedDevice(items.get(i), last);
                    }
                }else {
                    ToastUtil.show(this, R.string.select_device_tips);
                }
                break;
            case R.id.ivScan:
                checkBluetoothState();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick_xlight);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        initViews();
        btAdapter                    = BluetoothAdapter.getDefaultAdapter();
        scanTimer                   = new Timer();
        handlerThread               = new HandlerThread("PickXlightActivity");
        handlerThread               .start();
        // The handler must exist before XlightEnabler is built around it and before onResume posts
        // to it via checkBluetoothState.
        workHandler                 =  new ScanHandler(this, handlerThread.getLooper());
        scanner                     = new XlightEnabler(workHandler);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG,"mBtAdapter and mHandlerThread relaese");
        if(btAdapter != null){
            btAdapter       = null;
        }
        if (handlerThread != null) {
            // quitSafely lets messages already due be handled before the looper stops.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        if(scanner != null){
            scanner         = null;
        }
        scanTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with scanner.onResume in onResume.
        scanner.onPause();
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        // Registration happens on every resume, while onStop does the matching unregister.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        scanner                     .onResume();
        // Runs on every resume, so returning to the page checks Bluetooth again and may post
        // another 6101.
        checkBluetoothState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        unregisterReceiver(stateReceiver);
        // Posted to workHandler when the page stops. onDestroy quits the thread later with
        // quitSafely, which still lets messages already due be handled.
        workHandler.sendEmptyMessage(6102);
        super.onStop();
    }
}
