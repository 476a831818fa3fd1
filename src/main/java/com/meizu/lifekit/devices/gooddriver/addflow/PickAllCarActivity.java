/*
 * Lists the vehicle models of the series chosen on the previous screen. The DriverSeries extra
 * supplies brand and series, which are posted as JSON, and CarListCallback receives the reply for
 * the adapter. Tapping a row opens CarDetailInfoActivity with that model's id and relays the brand
 * logo extra unchanged.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.gooddriver.adapter.CarListAdapter;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class PickAllCarActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
    private ListView carListView;
    CarListAdapter carAdapter;
    private TextView titleView, tvDeviceStatus;
    private Intent intent;
    private ImageView ivTitle;

    private void initListView() {
        carListView = (ListView) findViewById(R.id.lv_all_car);
    }

    /**
     * Reads the series extra put by PickSeriesActivity; if putting a field throws JSONException,
     * the error is logged and a partly filled object is returned.
     */
    private JSONObject buildParams() {
        DriverSeries series = (DriverSeries) getIntent().getExtras().get("series");
        JSONObject params = new JSONObject();
        try {
            params.put("brand", series.getBrand());
            params.put("series", series.getSeries());
        } catch (JSONException e) {
            Logger2.logVerbose(simpleName,e.getMessage());
        }
        return params;
    }

    private void loadCars() {
        // Relies on initTitleBar having already assigned titleView.
        titleView.setText("\u9009\u62e9\u8f66\u578b");
        carAdapter = new CarListAdapter(this);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(this);
        // buildParams is called twice here, so the logged object and the posted object are
        // separate but equal instances.
        Logger2.logVerbose(simpleName, "param = " + buildParams());
        HttpClient2.getInstance(this).postJson(getString(R.string.gooddriver_server_url) + "/VehicleServices/GetVehicles", buildParams(), new CarListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logVerbose(simpleName, "oncreate");
        addContent(R.layout.activity_pick_all_car);
        initListView();
        loadCars();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        tvDeviceStatus = (TextView) findViewById(R.id.tv_device_status);
        tvDeviceStatus.setVisibility(View.GONE);
        ivTitle.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item id is sent on; the logo is copied from this screen's own intent.
        CarItem item = (CarItem) carAdapter.getItem(position);
        intent = new Intent(this, CarDetailInfoActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("brands_logo", getIntent().getStringExtra("brands_logo"));
        startActivity(intent);
    }
}
