/*
 * Shows the details of one vehicle model chosen on the previous screen and leads on to binding a
 * box. The vehicle id and brand logo arrive as extras from PickAllCarActivity; bindViews reads
 * them and starts a background HandlerThread whose VehicleFetchHandler is sent message 589826 on
 * every resume, alongside a VehicleDetailHandler. Tapping the save action requests both the
 * vehicle parameters and the vehicle record for carId, each answered by its own callback.
 * startBindBox forwards whatever vehicleInfo and paramsInfo hold at that moment to
 * BindGoodDriverBoxActivity.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.widget.Switch;

public class CarDetailInfoActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 按键监听相关
     */
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvFunction;

    /**
     * 车辆信息
     */
    String vehicleInfo = "", paramsInfo;
    private boolean saved = false;
    /**
     * 区域布局
     */
    private RelativeLayout
            layoutDisplacement, // 排量
            layoutNoticeDate,
            layoutWeight,// 整备质量
            layoutGearBoxesType, // 变速器类型
            layoutGearBoxes, // 档位
            layoutTiresFront, // 前轮
            layoutTiresRear, // 后轮
            layoutGas, // 汽油标号
            layoutOilVolumn, // 油箱容量
            layoutHybridPower;//是否混合动力车

    /**
     * 小区域的label 以及 value Tv
     */
    TextView labelDisplacement, valueDisplacement, // 排量
            labelNoticeDate, valueNoticeDate,
            labelWeight, valueWeight,//整备质量
            labelGearBoxes, valueGearBoxes, // 变速器档位
            labelGearBoxesType, valueGearBoxesType, // 变速器类型
            labelTiresFront, valueTiresFront, // 前轮
            labelTiresRear, valueTiresRear, // 后轮
            labelGas, valueGas, // 汽油标号
            labelOilVolumn, valueOilVolumn, // 油箱容量
            labelHybridPower, //混合动力
            descHybridPower;//混合动力描述
    /**
     * 选择车辆的一些基本信息
     */
    TextView tvCarDetailInfo, tvCarName, tvCarModelNumber;
    ImageView ivCarBrandLogo;
    Switch switchHybridPower;
    String brandsLogo;
    /**
     * Started in bindViews; its looper drives handler, so messages sent to handler are processed
     * off the UI thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Read from the id extra and appended to both request paths; if the extra is missing, string
     * concatenation puts the text null into the path.
     */
    String carId;
    Handler detailHandler;

    @Override
    public void initTitleBar() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        tvTitle.setText("\u8f66\u8f86\u4fe1\u606f");
        tvFunction.setText("\u4fdd\u5b58");
        // Full alpha and the light button color make the save action look enabled.
        tvFunction.setAlpha(1f);
        tvFunction.setTextColor(getResources().getColor(R.color.button_light));
        tvFunction.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
    }

    /**
     * Every row layout reuses the same child ids, so each label and value is looked up inside its
     * own row; an activity-wide lookup would return only the first match.
     */
    private void bindViews() {
        layoutDisplacement = (RelativeLayout) findViewById(R.id.relative_layout_displacement);
        layoutNoticeDate = (RelativeLayout) findViewById(R.id.relative_layout_notice_date);
        layoutWeight = (RelativeLayout) findViewById(R.id.relative_layout_weight);
        layoutGearBoxesType = (RelativeLayout) findViewById(R.id.relative_layout_gear_boxes_type);
        layoutGearBoxes = (RelativeLayout) findViewById(R.id.relative_layout_gear_boxes);
        layoutTiresFront = (RelativeLayout) findViewById(R.id.relative_layout_tires_front);
        layoutTiresRear = (RelativeLayout) findViewById(R.id.relative_layout_tires_rear);
        layoutGas = (RelativeLayout) findViewById(R.id.relative_layout_gas);
        layoutOilVolumn = (RelativeLayout) findViewById(R.id.relative_layout_oil_volumn);
        layoutHybridPower = (RelativeLayout) findViewById(R.id.relative_layout_hybrid_power);

        labelDisplacement = (TextView) layoutDisplacement.findViewById(R.id.tv_item_info);
        valueDisplacement = (TextView) layoutDisplacement.findViewById(R.id.tv_item_info_value);
        labelNoticeDate = (TextView) layoutNoticeDate.findViewById(R.id.tv_item_info);
        valueNoticeDate = (TextView) layoutNoticeDate.findViewById(R.id.tv_item_info_value);
        labelWeight = (TextView) layoutWeight.findViewById(R.id.tv_item_info);
        valueWeight = (TextView) layoutWeight.findViewById(R.id.tv_item_info_value);
        labelGearBoxesType = (TextView) layoutGearBoxesType.findViewById(R.id.tv_item_info);
        valueGearBoxesType = (TextView) layoutGearBoxesType.findViewById(R.id.tv_item_info_value);
        labelGearBoxes = (TextView) layoutGearBoxes.findViewById(R.id.tv_item_info);
        valueGearBoxes = (TextView) layoutGearBoxes.findViewById(R.id.tv_item_info_value);
        labelTiresFront = (TextView) layoutTiresFront.findViewById(R.id.tv_item_info);
        valueTiresFront = (TextView) layoutTiresFront.findViewById(R.id.tv_item_info_value);
        labelTiresRear = (TextView) layoutTiresRear.findViewById(R.id.tv_item_info);
        valueTiresRear = (TextView) layoutTiresRear.findViewById(R.id.tv_item_info_value);
        labelGas = (TextView) layoutGas.findViewById(R.id.tv_item_info);
        valueGas = (TextView) layoutGas.findViewById(R.id.tv_item_info_value);
        labelOilVolumn = (TextView) layoutOilVolumn.findViewById(R.id.tv_item_info);
        valueOilVolumn = (TextView) layoutOilVolumn.findViewById(R.id.tv_item_info_value);
        // The hybrid-power row uses its own child ids, and its switch is looked up on the whole
        // activity.
        labelHybridPower = (TextView) layoutHybridPower.findViewById(R.id.tv_hybrid_power);
        descHybridPower = (TextView) layoutHybridPower.findViewById(R.id.tv_hybrid_power_des);
        switchHybridPower = (Switch) findViewById(R.id.switch_tv_hybrid_power);
        tvCarDetailInfo = (TextView) findViewById(R.id.tv_car_detail_info);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvCarModelNumber = (TextView) findViewById(R.id.tv_car_model_number);
        ivCarBrandLogo = (ImageView) findViewById(R.id.iv_car_brand_logo);


        carId = getIntent().getStringExtra("id");
        brandsLogo = getIntent().getStringExtra("brands_logo");

        // start() must come before getLooper(), which returns null for a thread that has not been
        // started.
        handlerThread = new HandlerThread(simpleName);
        handlerThread.start();
        handler = new VehicleFetchHandler(this, handlerThread.getLooper());
        detailHandler = new VehicleDetailHandler(this);

    }

    private void fetchVehicle() {
        // Both requests are sent without waiting for each other, so their callbacks can arrive in
        // either order.
        fetchVehicleParams();
        HttpClient2.getInstance(this).getString(getString(R.string.gooddriver_server_url) + "/VehicleServices/GetVehicle/" + carId, new VehicleInfoCallback(this));
    }

    private void fetchVehicleParams() {
        HttpClient2.getInstance(this).getJson(getString(R.string.gooddriver_server_url) + "/VehicleServices/GetVehicleParameter/" + carId, new DeviceParamsCallback(this));
    }

    final void startBindBox() {
        // Package-visible and final; the extras carry the current field values, so an empty or
        // null value is forwarded as is.
        Intent bindBoxIntent = new Intent(this, BindGoodDriverBoxActivity.class);
        bindBoxIntent.putExtra("vehicle_info", vehicleInfo);
        bindBoxIntent.putExtra("params_info", paramsInfo);
        startActivity(bindBoxIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_detail_car_info);
        // Needs the layout added first so every lookup in bindViews finds its view; it also
        // creates handler, which onResume uses.
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including when returning from the bind screen, so the background
        // work runs again each time.
        handler.sendEmptyMessage(589826);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_function:
                // Saving does not move on directly; it starts the two vehicle requests.
                fetchVehicle();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        super.onDestroy();
    }
}
