/*
 * Lets the user pick a device from the DOG-type list that UdpCmd returns. onCreate builds the list
 * view and adapter, fills them once, then attaches PickKjwItemClickListener with this activity.
 * Going back sets result code 65537 for the caller.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talririo.jfglibrary.entity.JfgDeviceType;
import com.talririo.jfglibrary.impl.UdpCmd;
import com.meizu.lifekit.R;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;

public class PickKjwActivity extends Activity {

    private static final String logTag = PickKjwActivity.class.getSimpleName();

    private UdpCmd udpCmd;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    ArrayList<String> deviceList;

    String selectedDevice;

    private void bindListeners() {
        listView.setOnItemClickListener(new PickKjwItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * The list is filled only once, at creation; an empty result leaves the current contents, here
     * the empty list, unchanged.
     */
    private void loadDevices() {
        ArrayList<String> availableDevices = udpCmd.getDeviceList(JfgDeviceType.DOG);
        if (availableDevices.size() > 0) {
            deviceList.clear();
            deviceList.addAll(availableDevices);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * deviceList is the adapter's backing list, so loadDevices changes it in place and
     * notifyDataSetChanged redraws the rows. udpCmd is also set here, which is why this runs
     * before loadDevices.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_pick_kjw);
        deviceList = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, deviceList);
        listView.setAdapter(adapter);
        udpCmd = UdpCmd.getInstace(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives 65537.
        setResult(65537);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pick_kjw);
        initViews();
        loadDevices();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }
}
