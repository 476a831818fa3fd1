/*
 * Receives events from the Bluetooth library's connection manager for RyfitManager; only the
 * broadcast and device-event callbacks act, and the others are empty. On a broadcast it logs a
 * connect success, then looks up home cards whose MAC matches the connected device. If a card
 * exists and a caller handler is set, it sends message 8240. Otherwise it saves a new home card,
 * Device and RyfitDevice for that MAC and fills message 8208 with the device. After that, a
 * message built at the start goes to the caller handler whenever one is set.
 */
package com.meizu.lifekit.devices.ryfit;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.chronocloud.RyfitDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.body.BodyIndexUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

class ConnectionCallback implements com.raldenex.ryfibluetoothlibrary.callback.DataListener {
	final RyfitManager owner;

	ConnectionCallback(RyfitManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStatusChanged(int i) {

	}

	@Override
	public void onResultCode(int i) {

	}

	@Override
	public void onTestDataReceived(com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement bodyMeasurement) {

	}

	@Override
	public void onModeChanged(int i) {

	}

	@Override
	public void onValueChanged(int i, double v) {

	}

	@Override
	public void onUnitChanged(int i) {

	}

	@Override
	public void onTestDataListReceived(List<com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement> list) {

	}

	@Override
	public void onSexChanged(int i) {

	}

	@Override
	public void onHeightChanged(int i) {

	}

	@Override
	public void onAgeChanged(int i) {

	}

	@Override
	public void onWeightChanged(int i) {

	}

	@Override
	public void onLevelChanged(int i) {

	}

	@Override
	public void onDurationChanged(int i) {

	}

	@Override
	public void onProgressChanged(int i) {

	}

	@Override
	public void onUserInfoReceived(com.raldenex.ryfibluetoothlibrary.model.RecordEntry recordEntry) {

	}

	@Override
	public void onAddressReceived(String s) {

	}

	@Override
	public void onMessageReceived(String s) {

	}

	@Override
	public void onUserListReceived(Context context, Intent intent, List<com.raldenex.ryfibluetoothlibrary.model.RecordEntry> list) {

	}

	@Override
	public void onBroadcastReceived(Context context, Intent intent) {
		Log.d(RyfitManager.TAG, "connectSuccess");
		// Starts with what 0, and only the save branch sets what and obj, so the known-card and
		// null-device paths also send an empty message 0.
		Message msg = new Message();
		if (owner.device != null) {
			List<NewHomeCard> my_cards = DataSupport.where("devicemac=?", owner.device.getAddress()).find(NewHomeCard.class);
			// Both tests must pass to skip saving: if cards exist but callbackHandler is null, the
			// else branch runs and the same MAC is saved again.
			if (!my_cards.isEmpty() && owner.callbackHandler != null) {
				owner.callbackHandler.sendEmptyMessage(8240);
			} else {
				msg.what = 8208;
				msg.obj = owner.device;

				String deviceMac = owner.device.getAddress();
				NewHomeCard tempCard = new NewHomeCard();
				tempCard.setDeviceMac((deviceMac));
				tempCard.setDeviceType(1024);
				tempCard.setDeviceCategory(2048); //设置卡片的种类
				// Card type 1024 is the devicetype value ScanCallback filters on, so once this
				// card is stored, later scans hide this device.
				AppConfig.saveHomeCard(tempCard);
				Device device = new Device(context.getString(R.string.ryfit), context.getString(R.string.ryfit), 2048,
						2, 1024, 2051, 3);
				device.setMac(deviceMac);
				DeviceUtil.saveDevice(device);
				RyfitDevice ryfitDevice = new RyfitDevice();
				ryfitDevice.setDevice(device);
				ryfitDevice.setMac(deviceMac);
				// Three records now share the same MAC: the home card, the generic Device and the
				// RyfitDevice linked to that Device.
				BodyIndexUtils.saveOrUpdateDevice(ryfitDevice);
			}
		}
		if (owner.callbackHandler != null) {
			owner.callbackHandler.sendMessage(msg);
		}

	}

	@Override
	public void onDeviceEvent(Context context, Intent intent) {
		// Only logs, and nothing is sent to callbackHandler on this event.
		Log.d(RyfitManager.TAG, "disconnected");
	}
}
