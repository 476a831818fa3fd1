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

class ConnectionCallback implements com.raldenex.ryfibluetoothlibrary.b.b_2 {
	final RyfitManager owner;

	ConnectionCallback(RyfitManager owner) {
		this.owner = owner;
	}

	@Override
	public void k(int i) {

	}

	@Override
	public void j(int i) {

	}

	@Override
	public void a(com.raldenex.ryfibluetoothlibrary.a.a_2 bodyMeasurement) {

	}

	@Override
	public void i(int i) {

	}

	@Override
	public void a(int i, double v) {

	}

	@Override
	public void h(int i) {

	}

	@Override
	public void a(List<com.raldenex.ryfibluetoothlibrary.a.a_2> list) {

	}

	@Override
	public void g(int i) {

	}

	@Override
	public void f(int i) {

	}

	@Override
	public void e(int i) {

	}

	@Override
	public void d(int i) {

	}

	@Override
	public void c(int i) {

	}

	@Override
	public void b(int i) {

	}

	@Override
	public void a(int i) {

	}

	@Override
	public void a(com.raldenex.ryfibluetoothlibrary.a.b_2 recordEntry) {

	}

	@Override
	public void a(String s) {

	}

	@Override
	public void b(String s) {

	}

	@Override
	public void a(Context context, Intent intent, List<com.raldenex.ryfibluetoothlibrary.a.b_2> list) {

	}

	@Override
	public void a(Context context, Intent intent) {
		Log.d(RyfitManager.TAG, "connectSuccess");
		Message msg = new Message();
		if (owner.device != null) {
			List<NewHomeCard> my_cards = DataSupport.where("devicemac=?", owner.device.getAddress()).find(NewHomeCard.class);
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
				AppConfig.saveHomeCard(tempCard);
				Device device = new Device(context.getString(R.string.ryfit), context.getString(R.string.ryfit), 2048,
						2, 1024, 2051, 3);
				device.setMac(deviceMac);
				DeviceUtil.saveDevice(device);
				RyfitDevice ryfitDevice = new RyfitDevice();
				ryfitDevice.setDevice(device);
				ryfitDevice.setMac(deviceMac);
				BodyIndexUtils.saveRyfitDevice(ryfitDevice);
			}
		}
		if (owner.callbackHandler != null) {
			owner.callbackHandler.sendMessage(msg);
		}

	}

	@Override
	public void b(Context context, Intent intent) {
		Log.d(RyfitManager.TAG, "disconnected");
	}
}
