/*
 * Builds the device picker, an expandable list of category groups with device entries under each.
 * loadDevices takes each category either from string and icon resources, when DeviceCatalog has no
 * category data, or from DeviceCatalog's CategoryDevice records. Every group is posted to the
 * handler as message 4100 after a 100 ms delay rather than being shown directly. A child click
 * leads to openChildDevice. For supported types that still have removed-device records, it first
 * opens RemovedDevicesActivity and passes the entry's own intent as "forward_intent". Otherwise it
 * starts the entry's activity directly. A broadcast of "action.finish_myself_action" reaches
 * FinishReceiver, registered in onCreate and unregistered in onDestroy.
 */
package com.meizu.lifekit.devices;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.alink.CustomLoginBusiness;
import com.meizu.lifekit.entity.pickdevice.CategoryDevice;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.DisplayUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.taobao.tae.sdk.callback.CallbackContext;

import java.util.ArrayList;
import java.util.List;

public class PickDeviceActivity extends Activity implements OnClickListener {

	private static final String logTag = PickDeviceActivity.class
			.getSimpleName();
    private BroadcastReceiver finishReceiver;
	PickDeviceListAdapter adapter;
	private ExpandableListView deviceListView;
	BluetoothAdapter bluetoothAdapter;

	/**
	 * Starts empty in loadDevices. openChildDevice indexes into it, so a selected group index must
	 * be valid here.
	 */
	List<DeviceGroup> groups;
	private Handler handler;
	/**
	 * True when DeviceCatalog reports empty category data, meaning groups come from local
	 * resources instead.
	 */
	boolean fromLocalConfig = false;
	private boolean bluetoothSupported, wifiConnected;
	private HandlerThread handlerThread;
	WifiManager wifiManager;
	ConfirmDialog dialog;
	private void loadDevices() {
		// The handler must exist before either branch below, because both post each group to it.
		initHandler();
		groups = new ArrayList<DeviceGroup>();
		wifiConnected = AppConfig.isStepCounterEnabled(this);
		// This flag is passed to every buildDeviceEntries call, so it must be computed before any
		// group is built.
		bluetoothSupported = !wifiConnected && NetworkUtil.isStandardDeviceModel();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		fromLocalConfig = DeviceCatalog.isCategoryDataEmpty();

		if (fromLocalConfig) {
			loadCategoriesFromResources();
		} else {
			// Categories whose findCategoryDevice result is null are skipped, so this path can
			// produce fewer groups than CATEGORY_CODES has entries.
			for (int i = 0; i < DeviceCatalog.CATEGORY_CODES.length; i++) {
				int parentCategory = DeviceCatalog.CATEGORY_CODES[i];
				CategoryDevice categoryDevice = DeviceCatalog
						.findCategoryDevice(parentCategory);
				DeviceGroup categoryDevices = new DeviceGroup();
				if (categoryDevice != null) {
					categoryDevices.name = categoryDevice.getName();
					categoryDevices.categoryCode = categoryDevice.getValue();
					categoryDevices.iconUrl = categoryDevice.getImageUrl();
					categoryDevices.entries = DeviceCatalog
							.buildDeviceEntries(categoryDevices.categoryCode, bluetoothSupported,
									this);
					// Each group goes out as a what=4100 message carrying the DeviceGroup,
					// delivered 100 ms later instead of being added here.
					Message msg = handler.obtainMessage(4100);
					msg.obj = categoryDevices;
					handler.sendMessageDelayed(msg, 100);
				}
			}
		}
	}

	private void initHandler() {
		// The HandlerThread is started here on every loadDevices call, using the class name as its
		// thread name.
		handlerThread = new HandlerThread(logTag);
		handlerThread.start();
		handler = new StopPlaybackTask(this);
	}

	private void initViews() {
		deviceListView = (ExpandableListView) findViewById(R.id.pick_device_list);
		adapter = new PickDeviceListAdapter(this, this);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnChildClickListener(new PausePlaybackTask(this));

		View footerView = new View(this);
		// Adds an empty footer 38 dp tall, converted to pixels, below the last group.
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 38)));
		deviceListView.addFooterView(footerView);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void loadCategoriesFromResources() {
		// Precondition: R.array.device_category and CATEGORY_ICONS each need at least
		// CATEGORY_CODES.length items, since all three are read at the same index i.
		for (int i = 0; i < DeviceCatalog.CATEGORY_CODES.length; i++) {
			String[] categories = getResources().getStringArray(
					R.array.device_category);
			DeviceGroup categoryDevices = new DeviceGroup();
			categoryDevices.name = categories[i];
			categoryDevices.categoryCode = DeviceCatalog.CATEGORY_CODES[i];
			categoryDevices.iconRes = DeviceCatalog.CATEGORY_ICONS[i];
			categoryDevices.entries = DeviceCatalog.buildDeviceEntries(
					categoryDevices.categoryCode, bluetoothSupported, this);
			Message msg = handler.obtainMessage(4100);
			msg.obj = categoryDevices;
			handler.sendMessageDelayed(msg, 100);
		}
	}

    public void registerFinishReceiver() {
        // The null check keeps a second call from registering a duplicate receiver.
        if (finishReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.finish_myself_action");
            finishReceiver = new FinishReceiver(this);
            registerReceiver(finishReceiver, filter);
        }
    }

	public void openChildDevice(int selectedGroup, int selectedChild) {

		// A negative index, such as the initial -1 of selectedGroup or selectedChild, means
		// nothing is selected, and the call does nothing.
		if (selectedGroup >= 0 && selectedChild >= 0) {
			PickDeviceEntry entry = groups.get(selectedGroup).entries
					.get(selectedChild);

			final int type = entry.productId;

			boolean isSupportedType = isSupportedType(type);

            if(isSupportedType) {
                // Example: type 771 gives 771 & 0xF00 = 768, so it is supported. If removed
                // records exist for DeviceCatalog.identity(771), RemovedDevicesActivity opens with
                // detail_product_id 771 and the entry's intent as forward_intent; an empty or null
                // result starts the entry's activity at once.
                List<RemovedDevice> devices = RemovedDevice.queryRemovedDevices(DeviceCatalog.identity(type));
                if(devices != null && devices.size() > 0) {
                    Intent intent = new Intent(PickDeviceActivity.this, entry.activityClass);
                    if (entry.extras != null) {
                        intent.putExtras(entry.extras);
                    }
                    Intent removedDevicesIntent = new Intent(PickDeviceActivity.this, RemovedDevicesActivity.class);
                    removedDevicesIntent.putExtra("detail_product_id",type);
                    removedDevicesIntent.putExtra("forward_intent",intent);
                    startActivity(removedDevicesIntent);
                }else{
                    Intent intent = new Intent(PickDeviceActivity.this, entry.activityClass);
                    if (entry.extras != null) {
                        intent.putExtras(entry.extras);
                    }
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(PickDeviceActivity.this, entry.activityClass);
                if (entry.extras != null) {
                    intent.putExtras(entry.extras);
                }
                startActivity(intent);
            }

			// Type 1 entries are dropped from their group once opened and the list is refreshed;
			// later children in that group shift down by one index.
			if (entry.productId == 1) {
				groups.get(selectedGroup).entries.remove(selectedChild);
				adapter.notifyDataSetChanged();
			}
		}

	}

	// Types for which previously removed devices are offered before adding a new one.
	public boolean isSupportedType(int type) {
		// Masking with 0xF00 keeps bits 8 to 11, so 513 and 522 both give 512 and 771 to 773 give
		// 768. 2305 gives 2304 and 257 gives 256, so those are matched exactly instead.
		return (type & 0xF00) == 512 || (type & 0xF00) == 768
			|| type == 2305 || type == 1793 || type == 257;
	}

    public void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

	public boolean isRecoverableType(int type) {
		// Uses the same 512 and 768 mask groups as isSupportedType but a different exact list: it
		// adds 3585, 2817, 2050, 3073 and 2049 and leaves out 2305.
		return (type & 0xF00) == 512 || (type & 0xF00) == 768
				|| type == 1793 || type == 257 || type == 3585
				|| type == 2817 || type == 2050
				|| type == 3073 || type == 2049;
	}

	public boolean isSpecialType(int type) {
		return type == 2305 || type == 1024
				|| type == 1280 || type == 2561;
	}

	public boolean needsTaobaoLogin(int type) {
		// True only when getTaobaoSID returns an empty string and the type is 2050, 2049 or 2051.
		// Each call builds a fresh CustomLoginBusiness.
		return new CustomLoginBusiness().getTaobaoSID().equals("") && (type == 2050 || type == 2049 || type == 2051);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On an OK result for request 4098, retries the last selection held in selectedGroup and
		// selectedChild. Requests 59996 and 59995 go to the Taobao SDK's CallbackContext, and
		// super runs in every case.
		if (4098 == requestCode && resultCode == RESULT_OK) {
			openChildDevice(selectedGroup, selectedChild);
		} else if (requestCode == 59996
				|| requestCode == 59995) {
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Both start at -1, which openChildDevice treats as no selection.
	 */
	int selectedGroup = -1, selectedChild = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pick_device_new);
		// loadDevices runs before initViews, so groups and the handler exist before the adapter
		// and the child-click listener are created.
		loadDevices();
		initViews();
        registerFinishReceiver();
	}

	ImageLoadingListener deviceListener = new PickDeviceImageListener(this);

	@Override
	protected void onDestroy() {
        unregisterFinishReceiver();
		// Each group's entries are emptied before the outer list is cleared and released.
		if (groups != null) {
			for (DeviceGroup g : groups) {
				if (g.entries != null) {
					g.entries.clear();
				}
			}
			groups.clear();
			groups = null;
		}
		if (bluetoothAdapter != null) {
			bluetoothAdapter = null;
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
		super.onDestroy();
	}
}
