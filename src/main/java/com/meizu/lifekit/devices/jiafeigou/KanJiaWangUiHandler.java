/*
 * Main-side half of the live-view screen. It applies the view changes that the worker handler and
 * other callers request by message code. These include the title, toasts, status and progress, the
 * history grid, the message count, the no-history and failure panels, the play or pause icon, and
 * the live or playback label.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.tools.Logger2;
import com.meizu.lifekit.utils.tools.ToastUtil;

class KanJiaWangUiHandler extends Handler {
    final KanJiaWangActivity activity;

    KanJiaWangUiHandler(KanJiaWangActivity activity) {
        // With no looper given, the handler binds to the looper of the thread that constructs it,
        // and construction throws if that thread has none.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: // nickname modified
                // The title is refreshed from the device's stored nickname; if the device is gone,
                // a failure toast is shown instead.
                if (activity.device != null) {
                    activity.setTitleText(activity.device.getNickname());
                }else {
                    ToastUtil.show(activity.context,activity.getString(R.string.operate_failed));
                }
                break;
            case 4: // nickname modification failed
                ToastUtil.show(activity.context, R.string.alter_device_name_failed);
                break;

            case 35: // start to play real time video
                activity.setStatusText(R.string.connected_status);
                activity.showProgress();
                activity.connectFailView.setVisibility(View.GONE);
                activity.hideConnectFailure();
                break;
            case 32: // update the grid view
                // The layout is updated first, and the grid is shown and the empty and disconnect
                // panels hidden only when an adapter exists.
                activity.updateGridLayout();
                if (activity.gridAdapter != null) {
                    activity.gridView.setVisibility(View.VISIBLE);
                    activity.gridAdapter.notifyDataSetChanged();
                    Logger2.info(KanJiaWangActivity.TAG, "size mGridViewAdapter.notifyDataSetChanged()");
                    activity.noHistoryView.setVisibility(View.GONE);
                    activity.disconnectView.setVisibility(View.GONE);
                }
                break;

            case 18: // reload the message count
                // A KanJiaWangData row must exist for this cid, because the count is read from the
                // lookup result without a null check.
                activity.kanJiaWangData = DeviceDataUtils.findKanJiaWangData(activity.deviceCid);
                activity.msgCount = activity.kanJiaWangData.getMsgCount();
                Logger2.debug(KanJiaWangActivity.TAG, "data.count mMsgCount = " + activity.msgCount);
                activity.updateMsgCount(activity.msgCount);
                break;

            case 33: // no history video
                activity.noHistoryView.setVisibility(View.VISIBLE);
                activity.disconnectView.setVisibility(View.GONE);
                break;

            case 6: // device deleted
                activity.onBackPressed();
                break;

            case 8: // connection failure

                // A usable device hides connectFailView and shows the activity's own failure
                // state; otherwise connectFailView is shown. Progress is hidden in both cases.
                if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)){
                    activity.connectFailView.setVisibility(View.GONE);
                    activity.showConnectFailure();
                }else {
                    activity.connectFailView.setVisibility(View.VISIBLE);
                }
                activity.hideProgress();

                break;
            case 19 :
                Logger2.debug(KanJiaWangActivity.TAG, "SET_PLAY_IMG_BTN_DRAWABLE");
                activity.operationButton.setBackgroundResource(R.drawable.ic_video_play);
                break;
            case 20 :
                Logger2.debug(KanJiaWangActivity.TAG, "SET_PAUSE_IMG_BTN_DRAWABLE");
                activity.operationButton.setBackgroundResource(R.drawable.ic_video_pause);
                break;

            case 16: // real time video selected
                // The two view alphas are swapped between 0.8 and 0.3 so they mark which video
                // mode is active.
                activity.videoTypeView.setText(R.string.real_time);
                activity.historyVideoView.setAlpha(0.8f);
                activity.livingView.setAlpha(0.3f);
                break;

            case 9: // history video selected
                activity.videoTypeView.setText(R.string.play_back);
                activity.historyVideoView.setAlpha(0.3f);
                activity.livingView.setAlpha(0.8f);
                break;

            default:
                break;
        }
    }
}
