/*
 * Shows the chosen vehicle's details on CarDetailInfoActivity. VehicleFetchCallback posts the
 * parsed "result" object with code 589825. The handler then sets the fixed labels, loads the brand
 * logo, copies each detail field into its value view and checks the hybrid switch. It is built
 * without a Looper, so it runs on the thread that created it, and that thread must be the one
 * owning these views.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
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
                activity.labelDisplacement.setText("排量");
                activity.labelNoticeDate.setText("发布年份");
                activity.labelWeight.setText("整车质量");
                activity.labelGearBoxesType.setText("变速器类型");
                activity.labelGearBoxes.setText("变速器");
                activity.labelTiresFront.setText("前轮胎型号");
                activity.labelTiresRear.setText("后轮胎型号");
                activity.labelGas.setText("燃油型号");
                activity.labelOilVolumn.setText("油箱容量");
                activity.labelHybridPower.setText("混合动力");
                activity.descHybridPower.setText("本车为混合动力汽车");
                // 图片显示
                ImageLoader.getInstance().displayImage(activity.brandsLogo, activity.ivCarBrandLogo);
                // 解析 json 对象,文字显示到界面上
                try {
                    // optString returns an empty string for a missing key, so an absent field
                    // shows a blank value instead of throwing.
                    activity.valueDisplacement.setText(vehicleDetailJsonObj.optString
                            ("displacement"));
                    activity.valueNoticeDate.setText(vehicleDetailJsonObj.optString("noticeDate"));
                    activity.valueWeight.setText(vehicleDetailJsonObj.optString("weight"));
                    activity.valueGearBoxesType.setText(vehicleDetailJsonObj.optString
                            ("gearboxesType"));
                    activity.valueGearBoxes.setText(vehicleDetailJsonObj.optString("gearboxes"));
                    activity.valueTiresFront.setText(vehicleDetailJsonObj.optString("tiresFront"));
                    activity.valueTiresRear.setText(vehicleDetailJsonObj.optString("tiresRear"));
                    activity.valueGas.setText(vehicleDetailJsonObj.optString("gas"));
                    activity.valueOilVolumn.setText(vehicleDetailJsonObj.optString("oilVolume"));
                    // 车辆选择的信息也显示到界面上
                    activity.tvCarName.setText(vehicleDetailJsonObj.optString("brand"));
                    activity.tvCarModelNumber.setText(vehicleDetailJsonObj.optString("series"));
                    activity.tvCarDetailInfo.setText(vehicleDetailJsonObj.optString("vehicle"));
                    // Unlike optString, getString throws if isStartStop is missing. The catch then
                    // skips only the switch check, because every text field is already set by this
                    // point.
                    Logger2.debug("CarDetail", vehicleDetailJsonObj.getString("isStartStop"));
                    // Only the exact string "2" checks the switch. For example, "1", "" or a
                    // missing value leaves the switch in whatever state it already had, since
                    // nothing here unchecks it.
                    if (vehicleDetailJsonObj.optString("isStartStop").equals("2")) {
                        activity.switchHybridPower.setChecked(true);
                    }
                } catch (JSONException e) {
                    Logger2.debug(activity.simpleName, "e ==== " + e);
                }
                break;
            default:
                break;
        }
    }
}
