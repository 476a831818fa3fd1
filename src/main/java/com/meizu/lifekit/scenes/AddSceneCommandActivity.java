/*
 * Shows every stored BlDevice row in a list so the user can pick a device for a scene command.
 * onCreate inflates the layout first, then loadDevices binds the list and fills its adapter from
 * the LitePal table, and then setListeners hooks up item clicks. Clicks are passed on to a
 * separate selection listener built with this activity.
 */
package com.meizu.lifekit.scenes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.utils.account.StatusBarUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AddSceneCommandActivity extends BaseActivity{
    private ListView deviceListView;


    protected void loadDevices(){
        deviceListView = (ListView) findViewById(R.id.your_device_listview);
        // Reads all rows synchronously on the calling thread, which is the UI thread here; an
        // empty table just leaves the list empty.
        List<BlDevice> devices = DataSupport.findAll(BlDevice.class);
        DeviceListAdapter adapter = new DeviceListAdapter(this);
        deviceListView.setAdapter(adapter);
        adapter.setDevices(devices);
        adapter.notifyDataSetChanged();
    }

    protected void setListeners(){
        // Item clicks are forwarded to an OnItemSelectedListener, so selection handling lives in
        // one object created with this activity.
        final AdapterView.OnItemSelectedListener listener = new ItemSelectedListener(this);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position, id);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scene_command);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);

        loadDevices();
        // Must run after loadDevices, because deviceListView is only assigned there.
        setListeners();
    }


}
