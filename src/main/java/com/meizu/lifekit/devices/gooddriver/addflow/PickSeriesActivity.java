/*
 * Lists the car series of the brand passed in the brands extra. The brand is sent as JSON with a
 * PUT request, and VehicleSeriesCallback receives the reply for the adapter. Tapping a series
 * passes the DriverSeries object and the brand logo extra to PickAllCarActivity.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.gooddriver.adapter.SeriesListAdapter;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class PickSeriesActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
    /**
     * Used for logging here in place of simpleName.
     */
    static final String TAG = PickSeriesActivity.class.getSimpleName();
    private ListView seriesListView;
    SeriesListAdapter seriesAdapter;
    private TextView titleView, tvDeviceStatus;
    private Intent intent;
    private Context context;
    private ImageView ivTitle;

    /**
     * Android's JSONObject.put removes the key when the value is null, so a missing brands extra
     * sends an object without brand.
     */
    private JSONObject buildParams(String brand) {
        JSONObject params = new JSONObject();
        try {
            params.put("brand", brand);
        } catch (JSONException e) {
            Logger2.logDebug(TAG, "create params error === " + e.getMessage());
        }
        return params;
    }

    @Override
    public void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        tvDeviceStatus = (TextView) findViewById(R.id.tv_device_status);
        tvDeviceStatus.setVisibility(View.GONE);
        ivTitle.setVisibility(View.GONE);
        titleView.setText("\u9009\u62e9\u8f66\u7cfb");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_good_driver_series);
        context = this;
        seriesListView = (ListView) findViewById(R.id.lv_good_driver_series);
        // The adapter starts empty; rows appear only after the series request returns.
        seriesAdapter = new SeriesListAdapter(context);
        seriesListView.setAdapter(seriesAdapter);
        seriesListView.setOnItemClickListener(this);
        String params = getIntent().getStringExtra("brands");
        Logger2.logVerbose(TAG, "params === " + params);
        HttpClient2.getInstance(this).putJson(getString(R.string.gooddriver_server_url) + "/VehicleServices/GetVehicleSeries", buildParams(params), new SeriesListCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverSeries series = (DriverSeries) seriesAdapter.getItem(position);
        intent = new Intent(this, PickAllCarActivity.class);
        // putExtra accepts this object only as Serializable or Parcelable, so the next screen
        // receives a copy rather than the adapter's instance.
        intent.putExtra("series", series);
        intent.putExtra("brands_logo", getIntent().getStringExtra("brands_logo"));
        startActivity(intent);
    }
}
