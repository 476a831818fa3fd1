/*
 * Lists devices the user removed earlier and offers to restore the checked ones or go on to add a
 * new device. LoadRemovedDevicesTask fills RemovedDevicesAdapter, while onCreate binds
 * LifeKitService and registers a router password listener, both released in onDestroy. Restoring a
 * device deletes its RemovedDevice record, saves a NewHomeCard with the same type, MAC and
 * category, and clears the device's remove flag. The router type 257 instead first asks for its
 * admin password through a RenameDialog handled by RecoverDialogListener. After a restore without
 * a router, the first selected device's detail screen opens wrapped in ConfigProgressActivity, and
 * this activity finishes.
 */
package com.meizu.lifekit.devices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.HuntKeyOutletActivity;
import com.meizu.lifekit.devices.broadlink.Air1Activity;
import com.meizu.lifekit.devices.broadlink.Sp2Activity;
import com.meizu.lifekit.devices.broadlink.SpMiniActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.haier.AirBoxActivity;
import com.meizu.lifekit.devices.haier.AirConditionerActivity;
import com.meizu.lifekit.devices.haier.AirCube2Activity;
import com.meizu.lifekit.devices.haier.AirCubeActivity;
import com.meizu.lifekit.devices.haier.FridgeActivity;
import com.meizu.lifekit.devices.haier.OvenActivity;
import com.meizu.lifekit.devices.haier.PulsatorWashingActivity;
import com.meizu.lifekit.devices.haier.WaterHeaterActivity;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.devices.magicBox.MagicBoxActivity;
import com.meizu.lifekit.devices.mzhome.routermini.RouterMiniActivity;
import com.meizu.lifekit.devices.stepcount.StepCounterActivity;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.router.OperationCallback;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

public class RemovedDevicesActivity extends Activity implements OnClickListener {

	final static String logTag = RemovedDevicesActivity.class.getSimpleName();
	/**
	 * Set through serviceConnection once the bind completes; recoverDevice uses it for type 1.
	 */
	LifeKitService service;
	RemovedDevice removedDevice;
	int productId;
	/**
	 * The caller's "forward_intent" extra, started by the add-new-device button when present.
	 */
	private Intent forwardIntent;
	private ListView deviceListView;
	RemovedDevicesAdapter adapter;
    RenameDialog passwordDialog;
    ProgressDialog progressDialog;

    private ServiceConnection serviceConnection = new RemovedDevicesConnection(this);

	void setDeviceIcon(int type, RemovedDeviceViewHolder holder) {
		// Types with no case here leave the holder's current image as it is. 515 and 516 share one
		// icon.
		switch (type) {
		case 1:
			holder.iconView.setImageResource(R.drawable.ic_step_counter);
			break;
		case 257:
			holder.iconView.setImageResource(R.drawable.icon_meizu_router_mini);
			break;
		case 513:
			holder.iconView.setImageResource(R.drawable.ic_airbox);
			break;
		case 514:
			holder.iconView.setImageResource(R.drawable.ic_air_conditioner);
			break;
		case 515:
			holder.iconView.setImageResource(R.drawable.ic_air_cube);
			break;
		case 516:
			holder.iconView.setImageResource(R.drawable.ic_air_cube);
			break;
		case 518:
			holder.iconView.setImageResource(R.drawable.ic_pulsator_washing);
			break;
		case 519:
			holder.iconView.setImageResource(R.drawable.ic_oven);
			break;
		case 520:
			holder.iconView.setImageResource(R.drawable.ic_haier_fridge);
			break;
		case 521:
			holder.iconView.setImageResource(R.drawable.ic_water_heater);
			break;
		case 522:
			holder.iconView.setImageResource(R.drawable.ic_air_cabinet_conditioner);
			break;
		case 771:
			holder.iconView.setImageResource(R.drawable.ic_sp2_home);
			break;
		case 772:
			holder.iconView.setImageResource(R.drawable.ic_spmini_home);
			break;
		case 773:
			holder.iconView.setImageResource(R.drawable.ic_air1_home);
			break;
		case 1024:
			holder.iconView.setImageResource(R.drawable.ic_ryfit);
			break;
		case 1793:
			holder.iconView.setImageResource(R.drawable.ic_tmall_home);
			break;
		case 2050:
			holder.iconView.setImageResource(R.drawable.icon_huntkey_outlet);
			break;
		case 2305:
			holder.iconView.setImageResource(R.drawable.ic_good_driver);
			break;
		case 2817:
			holder.iconView.setImageResource(R.drawable.ic_card_kanjiawang);
			break;
		case 3585:
			holder.iconView.setImageResource(R.drawable.ic_me_home);
			break;
		default:
			break;
		}
	}

	void restoreDevice(RemovedDevice device) {
		// Unlike recoverDevice, this saves the card before deleting the record, does not touch the
		// remove flag, and opens the detail screen right away.
		NewHomeCard card = new NewHomeCard();
		card.setDeviceType(device.getDeviceType());
		card.setDeviceMac(device.getDeviceMac());
		card.setDeviceCategory(device.getDeviceCategory());
		card.save();
		device.delete();
		openDeviceDetail(device.getDeviceType(), device.getDeviceMac());
	}

	private void recoverDevice(RemovedDevice device) {
		// The router needs its admin password before it can be restored.
		if(device.getDeviceType() == 257){
            passwordDialog = new RenameDialog(this, new RecoverDialogListener(this,device));
            passwordDialog.setTitle(R.string.admin_pwd);
            passwordDialog.setHintRes(R.string.enter_router_pwd);
            passwordDialog.setCancelable(false);
            passwordDialog.show();
		}else {
			device.delete();
			NewHomeCard card = new NewHomeCard();
			card.setDeviceType(device.getDeviceType());
			card.setDeviceMac(device.getDeviceMac());
			card.setDeviceCategory(device.getDeviceCategory());
			card.save();

			// Clears the remove flag stored under this MAC so the device is no longer treated as
			// removed.
			DeviceUtil.setDeviceRemoveFlag(device.getDeviceMac(),false);
			UsageStatsProxy.getInstance(this, true)
					.onEvent("recoverDeviceByUser", logTag,
							String.valueOf(device.getDeviceType()));

			// Type 1 also turns the step counter back on, both in AppConfig and on the bound
			// service's sensor.
			if (device.getDeviceType() == 1) {
				AppConfig.saveStepCounterEnabled(this, true);
				service.setSensorEnabled(true);
			}
		}
	}

	protected void openForwardAndFinish() {
		if (forwardIntent != null) {
			startActivity(forwardIntent);
		}
		// Finishes even when there is no forward intent, which simply closes this screen.
		finish();
	}
	
	public void openDeviceDetail(int type, String mac) {
		Intent intent = null;
		// Each type gets its detail activity and the extra key that activity reads: "mac",
		// "deviceMac", "routerMac" or "good_driver_markcode". 514 and 522 both open
		// AirConditionerActivity.
		switch (type) {
		case 1:
			intent = new Intent(this, StepCounterActivity.class);
			break;
		case 257:
			intent = new Intent(this, RouterMiniActivity.class);
			intent.putExtra("routerMac", mac);
            // The restored router is opened with isRouterOnline set to false.
            intent.putExtra("isRouterOnline",false);
			break;
		case 513:
			intent = new Intent(this, AirBoxActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 514:
			intent = new Intent(this, AirConditionerActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 515:
			intent = new Intent(this, AirCubeActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 516:
			intent = new Intent(this, AirCube2Activity.class);
			intent.putExtra("mac", mac);
			break;
		case 518:
			intent = new Intent(this, PulsatorWashingActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 519:
			intent = new Intent(this, OvenActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 520:
			intent = new Intent(this, FridgeActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 521:
			intent = new Intent(this, WaterHeaterActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 522:
			intent = new Intent(this, AirConditionerActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 771:
			intent = new Intent(this, Sp2Activity.class);
			intent.putExtra("deviceMac", mac);
			break;
		case 772:
			intent = new Intent(this, SpMiniActivity.class);
			intent.putExtra("deviceMac", mac);
			break;
		case 773:
			intent = new Intent(this, Air1Activity.class);
			intent.putExtra("deviceMac", mac);
			break;
		case 1793:
			intent = new Intent(this, MagicBoxActivity.class);
			intent.putExtra("deviceMac", mac);
			break;
		case 2050:
			intent = new Intent(this, HuntKeyOutletActivity.class);
			intent.putExtra("mac", mac);
			break;
		case 2305:
			intent = new Intent(this, GoodDriverActivity.class);
			intent.putExtra("good_driver_markcode", mac);
			break;
		case 2817:
			intent = new Intent(this, KanJiaWangActivity.class);
			intent.putExtra("mac", mac);
			break;
		default:
			break;
		}
        // The detail intent is not started directly. It travels as "forward_intent" into
        // ConfigProgressActivity. Types without a case, such as 1024 or 3585, open nothing, but
        // this screen still finishes.
        if(intent != null) {
            Intent progressIntent = new Intent(this, ConfigProgressActivity.class);
            progressIntent.putExtra("forward_intent", intent);
            startActivity(progressIntent);
        }
		finish();
	}

    public boolean containsRouter(List<RemovedDeviceItem> devices) {
        // Returns true as soon as one item has type 257; an empty list gives false.
        boolean flag = false;
        for (RemovedDeviceItem device : devices) {
            if(device.device.getDeviceType() == 257){
                flag = true;
                break;
            }
        }
        return flag;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_add_selected:
			List<RemovedDeviceItem> devices = adapter.getItems();
			List<RemovedDeviceItem> selectedDevices = new ArrayList<RemovedDeviceItem>();
			if (devices != null && !devices.isEmpty()) {
				for (RemovedDeviceItem device : devices) {
					if (device.checked) {
						selectedDevices.add(device);
						// Every checked item is recovered inside this loop, before the router
						// check below. A router here only opens its password dialog.
						recoverDevice(device.device);
					}
				}
			}
			if (selectedDevices.isEmpty()) {
				ToastUtil.show(RemovedDevicesActivity.this,
						R.string.select_device_tips);
			} else {
                // When a router is among the selection, the list is left as it is and no detail
                // screen opens from this click. Example: checking 513 and 771 saves both as cards,
                // removes both rows and opens 513's AirBoxActivity, the first in adapter order,
                // through ConfigProgressActivity.
                if(!containsRouter(selectedDevices)) {
                    for (RemovedDeviceItem device : selectedDevices) {
                        adapter.removeItem(device);
                    }
                    adapter.notifyDataSetChanged();
                    RemovedDeviceItem device = selectedDevices.get(0);
                    openDeviceDetail(device.device.getDeviceType(), device.device.getDeviceMac());
                }
			}
			break;
		case R.id.btn_add_new_device:
			openForwardAndFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_removed_device);
		deviceListView = (ListView) findViewById(R.id.lv_removed_devices);
		adapter = new RemovedDevicesAdapter(this, this);
		deviceListView.setAdapter(adapter);
		findViewById(R.id.btn_add_selected).setOnClickListener(this);
		findViewById(R.id.btn_add_new_device).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// Defaults to 0 here, unlike the 768 default that ConfigProgressActivity uses for the same
		// extra.
		productId = getIntent().getIntExtra("detail_product_id", 0);
		forwardIntent = getIntent().getParcelableExtra("forward_intent");
		// statusListener is already set when this runs, because field initializers run at
		// construction, before onCreate.
		RouterManager.getInstance(this).addPasswordListener(statusListener);
		// BIND_AUTO_CREATE starts LifeKitService if needed; service stays null until the
		// connection callback sets it.
		bindService(new Intent(this, LifeKitService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		new LoadRemovedDevicesTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// Mirrors onCreate: unbinds the service and removes the same listener that was registered
		// there.
		unbindService(serviceConnection);
        RouterManager.getInstance(this).removePasswordListener(statusListener);
		super.onDestroy();
	}

    private OperationCallback statusListener = new RecoverCallback(this);
}
