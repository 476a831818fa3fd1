/*
 * Lists car brands for the user to pick from and opens the series picker for the chosen brand.
 * onCreate binds the list and its click listener, then starts an asynchronous JSON request whose
 * result goes to a BrandLoadCallback holding this activity. The click handler reads items from
 * brandAdapter, so a click relies on that adapter having been set.
 */
package com.meizu.lifekit.devices.gooddriver;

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
import com.meizu.lifekit.devices.gooddriver.adapter.BrandListAdapter;
import com.meizu.lifekit.devices.gooddriver.addflow.BrandItem;
import com.meizu.lifekit.devices.gooddriver.addflow.PickSeriesActivity;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.statsapp.UsageStatsProxy;

public class GoodDriverBrandActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
    static final String TAG = GoodDriverBrandActivity.class.getSimpleName();

    BrandListAdapter brandAdapter;
    ListView brandList;

    private Context context;
    private TextView titleView;
    private Intent intent;
    private ImageView titleIcon;
    private TextView statusView;

    private void showSettingPopup() {
        // Only looks up the list view; onCreate repeats the lookup before attaching the click
        // listener.
        brandList = (ListView) findViewById(R.id.lv_good_driver_brands);
    }

    @Override
    public void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        statusView = (TextView) findViewById(R.id.tv_device_status);
        statusView.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        // The title is fixed text meaning "choose brand", and the status line and title icon are
        // hidden.
        titleView.setText("选择品牌");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContent(R.layout.activity_good_driver_brands);
        showSettingPopup();
        Logger2.logVerbose(TAG, "===== on create");
        context = this;

        brandList = (ListView) findViewById(R.id.lv_good_driver_brands);
        brandList.setOnItemClickListener(this);

        // load brands
        HttpClient2.getInstance(this)
                .getJson(getString(R.string.gooddriver_server_url) + "/MeizuServices/GetVehicleBrands", new BrandLoadCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's BrandItem supplies the brand name and logo, passed to
        // PickSeriesActivity as the "brands" and "brands_logo" extras.
        BrandItem bean = (BrandItem) brandAdapter.getItem(position);

        intent = new Intent(GoodDriverBrandActivity.this, PickSeriesActivity.class);
        intent.putExtra("brands", bean.getBrandName());
        intent.putExtra("brands_logo", bean.getIconUrl());
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and stop are reported to usage statistics in onStart and onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
