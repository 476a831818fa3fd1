/*
 * Shows the devices attached to the router. On creation it fills a list from all stored
 * DeviceDetails rows, then keeps that list current from JSON device updates. These arrive through
 * RouterManager's details listener, which is registered in onCreate and removed in onDestroy. The
 * adapter is built on the same list object, so each change only needs notifyDataSetChanged.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.utils.router.ConnectionListener;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/*
 * 展示小魔盒连接设备的界面
 */
public class ConnectedDeviceActivity extends BaseActivity2 implements ConnectionListener {
    
	/**
	 * Backing list handed to the adapter; it is changed in place and never replaced.
	 */
	private List<DeviceDetails> deviceList;
	private ConnectedDeviceAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_connected_device);
        deviceList = new ArrayList<>();
        adapter = new ConnectedDeviceAdapter(this, R.layout.list_item_router_connected_device, deviceList);
        initListView();
        RouterManager.getInstance(this).addDetailsListener(this);
        loadDevices();
    }
    
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.lv_connected_device);
        listView.setAdapter(adapter);
    }
    
    private void loadDevices() {
        List<DeviceDetails> deviceDetailsList = DataSupport.findAll(DeviceDetails.class);
        for (int i = 0; i < deviceDetailsList.size(); i++) {
            deviceList.add(deviceDetailsList.get(i));
		}
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.router_connected_device);
    }
    
    @Override
    protected void onDestroy() {
        RouterManager.getInstance(this).removeDetailsListener(this);
        super.onDestroy();
    }
    
    /**
     * Parses one device's JSON and merges it into the list by MAC.
     */
    @Override
    public void onResult(String data) {
        Gson jsonParser = new Gson();
        DeviceDetails deviceDetails = jsonParser.fromJson(data, DeviceDetails.class);
		List<String> macs = new ArrayList<>();
        for (DeviceDetails details : deviceList) {
        	macs.add(details.getMac());
        }
        // An online device with a new MAC is appended. For a listed MAC, an online report updates
        // the speed and name of matching entries and an offline report removes them. An offline
        // report for an unlisted MAC matches nothing and leaves the list unchanged.
        if (macs.contains(deviceDetails.getMac()) || !deviceDetails.isOnline()) {
        	for (int i = 0; i < deviceList.size(); i++) {
				if (deviceList.get(i).getMac().equals(deviceDetails.getMac())) {
					if (deviceDetails.isOnline()) {
						deviceList.get(i).setSpeed(deviceDetails.getSpeed());
						deviceList.get(i).setDevicename(deviceDetails.getDevicename());
					} else {
						deviceList.remove(i);
					}
				}
			}
        } else {
            deviceList.add(deviceDetails);
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(simpleName);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(simpleName);
        super.onStop();
    }
}
