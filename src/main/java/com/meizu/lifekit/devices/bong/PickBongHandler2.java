/*
 * Drives the device picking screen from messages: scan progress, showing the found devices, and
 * the result of binding. It holds PickBongActivity only through a weak reference, so the handler
 * does not keep a closed screen alive. Messages that arrive after the activity is gone are
 * dropped.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.lang.ref.WeakReference;

class PickBongHandler2 extends Handler{
    private WeakReference<PickBongActivity> activityRef;
    public PickBongHandler2(PickBongActivity activity){
        activityRef = new WeakReference<>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final PickBongActivity activity = activityRef.get();
        if(activity == null)
            return;

        switch (msg.what) {
            case 4114:
                activity.showScanProgress();
                break;
            case 4115:
                activity.hideScanViews();
                // The adapter keeps the activity's deviceList object itself, so later changes to
                // that list show on the next refresh.
                activity.deviceAdapter.setDevices(activity.deviceList);
                activity.deviceAdapter.notifyDataSetChanged();
                Log.d(PickBongActivity.TAG, "refresh the  item list");
                break;
            case 4116:
                activity.scanProgressView.setVisibility(View.GONE);
                activity.deviceListView.setVisibility(View.VISIBLE);
                break;
            case 4119:
                Log.v(PickBongActivity.TAG, "handleMessage BIND_BONG_SUCCESS");
                activity.dismissProgress();
                ToastUtil.show(activity, "绑定成功！");

                //开始配置
                BongManager2.getInstance().reset();
                // The manager is reset just before this. BongNewActivity then opens with the bound
                // MAC and intent_key_config true, and this screen finishes so that back does not
                // return to picking.
                final Intent intent = new Intent(activity, BongNewActivity.class);
                intent.putExtra("deviceMac", activity.deviceMac);
                intent.putExtra("intent_key_config", true);
                activity.startActivity(intent);
                activity.finish();

                break;
            case 4120:
                Log.v(PickBongActivity.TAG, "handleMessage BIND_BONG_FAILED");
                activity.dismissProgress();
                // msg.obj should hold a String or null; a null reason shows the bare failure
                // toast.
                String reason = (String) msg.obj;
                if(reason!=null)
                    ToastUtil.show(activity, "绑定失败！" + reason);
                else
                    ToastUtil.show(activity, "绑定失败！");
                break;
            default:
                // Codes other than the five above are only logged.
                Log.e(PickBongActivity.TAG, "UiHandler unknown msg:" + msg.what);
                break;
        }
    }
}
