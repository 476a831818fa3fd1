package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Handler;
import android.os.Message;

import com.e.a.b.g_2;
import com.meizu.lifekit.utils.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleDetailHandler extends Handler {

    final CarDetailInfoActivity activity;

    VehicleDetailHandler(CarDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // vehicle 信息显示到界面上
            case 589825:
                // 车辆详细信息
                JSONObject vehicleDetailJsonObj = (JSONObject) msg.obj;
                // 显示文字
                activity.displacementLabel.setText("排量");
                activity.noticeDateLabel.setText("发布年份");
                activity.weightLabel.setText("整车质量");
                activity.gearboxesTypeLabel.setText("变速器类型");
                activity.gearboxesLabel.setText("变速器");
                activity.tiresFrontLabel.setText("前轮胎型号");
                activity.tiresRearLabel.setText("后轮胎型号");
                activity.gasLabel.setText("燃油型号");
                activity.oilVolumeLabel.setText("油箱容量");
                activity.hybridLabel.setText("混合动力");
                activity.hybridNoticeView.setText("本车为混合动力汽车");
                // 图片显示
                g_2.a().a(activity.carImageUrl, activity.carImageView);
                // 解析 json 对象,文字显示到界面上
                try {
                    activity.displacementView.setText(vehicleDetailJsonObj.getString
                            ("displacement"));
                    activity.noticeDateView.setText(vehicleDetailJsonObj.getString("noticeDate"));
                    activity.weightView.setText(vehicleDetailJsonObj.getString("weight"));
                    activity.gearboxesTypeView.setText(vehicleDetailJsonObj.getString
                            ("gearboxesType"));
                    activity.gearboxesView.setText(vehicleDetailJsonObj.getString("gearboxes"));
                    activity.tiresFrontView.setText(vehicleDetailJsonObj.getString("tiresFront"));
                    activity.tiresRearView.setText(vehicleDetailJsonObj.getString("tiresRear"));
                    activity.gasView.setText(vehicleDetailJsonObj.getString("gas"));
                    activity.oilVolumeView.setText(vehicleDetailJsonObj.getString("oilVolume"));
                    // 车辆选择的信息也显示到界面上
                    activity.brandView.setText(vehicleDetailJsonObj.getString("brand"));
                    activity.seriesView.setText(vehicleDetailJsonObj.getString("series"));
                    activity.vehicleView.setText(vehicleDetailJsonObj.getString("vehicle"));
                    Logger2.debug("CarDetail", vehicleDetailJsonObj.getString("isStartStop"));
                    if (vehicleDetailJsonObj.getString("isStartStop").equals("2")) {
                        activity.startStopCheckBox.setChecked(true);
                    }
                } catch (JSONException e) {
                    Logger2.debug(activity.TAG, "e ==== " + e);
                }
                break;
            default:
                break;
        }
    }
}
