/*
 * Receives the results of the SN query and bind requests on the thread that created it and updates
 * BindLeXinActivity. It holds the activity through a WeakReference, so messages arriving after the
 * activity has been collected are dropped. A successful bind saves a home card, a device record
 * and a device entry keyed by deviceSn, then opens the detail screen and finishes. An SN result
 * feeds back into submitSn, and errors cancel the dialog and show a toast.
 */
package com.meizu.lifekit.devices.bloodpressure.netversion;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureActivity;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.bloodpressure.BloodPressureRepository;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.lang.ref.WeakReference;

class BindResultHandler extends Handler {


    /**
     * These codes are shared with DeviceSnRequestTask and DeviceBindRequestTask, which send them
     * from background threads.
     */
    static final int MESSAGE_BIND_SUCCESS = 256;
    static final int MESSAGE_ERROR_BINDED_BY_SB = 257;
    static final int MESSAGE_ERROR_NEED_LOGIN = 258;
    static final int MESSAGE_SN_GATHER_SUCCESS = 259;
    static final int MESSAGE_REQUEST_ERROR = 260;
    static final int MESSAGE_SN_ERROR = 261;

    private WeakReference<BindLeXinActivity> activityRef;

    public BindResultHandler(BindLeXinActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BindLeXinActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case MESSAGE_BIND_SUCCESS:
                    ToastUtil.show(activity, "绑定成功！");
                    NewHomeCard homeCard = new NewHomeCard();
                    homeCard.setDeviceType(2562);
                    homeCard.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(2562));
                    // deviceSn serves as MAC, SN and id for all saved records, so the detail
                    // screen opened below is keyed by the SN.
                    homeCard.setDeviceMac(activity.deviceSn);
                    homeCard.save();

                    LxDeviceInfo lxDeviceInfo = new LxDeviceInfo();
                    lxDeviceInfo.setDeviceId(activity.deviceSn);
                    lxDeviceInfo.setDeviceSn(activity.deviceSn);
                    lxDeviceInfo.setDeviceType(String.valueOf(2562));
                    lxDeviceInfo.setMacAddress(activity.deviceSn);
                    lxDeviceInfo.setDisplayName(activity.getString(R.string.bloodpressure_name));

                    BloodPressureRepository.saveDeviceInfo(lxDeviceInfo);
                    DeviceUtil.createAndSaveDevice(lxDeviceInfo.getDisplayName(), lxDeviceInfo.getDisplayName(), activity.deviceSn, 2562);
                    activity.progressDialog.cancel();
                    Intent intent = new Intent(activity, BloodPressureActivity.class);
                    intent.putExtra("macAddress", activity.deviceSn);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case MESSAGE_ERROR_BINDED_BY_SB:
                    activity.progressDialog.cancel();
                    // msg.obj is the message string read from the response JSON by
                    // DeviceBindRequestTask, which sends it only with this code.
                    ToastUtil.show(activity, "你的设备被 " + msg.obj.toString() + " 绑定了！");
                    activity.bindButton.setEnabled(true);
                    break;
                case MESSAGE_ERROR_NEED_LOGIN:
                    activity.progressDialog.cancel();
                    ToastUtil.show(activity, "需要登录Flyme账号才能进行绑定！");
                    break;
                case MESSAGE_SN_GATHER_SUCCESS:
                    // The raw gateway body is used as the SN without trimming, and submitSn then
                    // checks its length. For example, a 16-character body goes on to bindDevice,
                    // while a length other than 8 or 16 shows the length toast.
                    String snBody = msg.obj.toString();
                    activity.snInput.setText(snBody);
                    activity.deviceSn = snBody;
                    activity.submitSn(snBody);
                    break;
                case MESSAGE_REQUEST_ERROR:
                    ToastUtil.show(activity, "绑定失败,看看是不是网络出问题了？");
                    activity.progressDialog.cancel();
                    activity.bindButton.setEnabled(true);
                    break;
                case MESSAGE_SN_ERROR:
                    ToastUtil.show(activity, "无效的 SN 号，请重新输入");
                    activity.progressDialog.cancel();
                    activity.bindButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
}
