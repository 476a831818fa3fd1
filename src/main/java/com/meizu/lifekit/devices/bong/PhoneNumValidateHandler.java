/*
 * Drives the phone-number verification screen from callback messages. A sent code shows the input
 * area and starts a 60-second countdown, which reposts itself every second to update the send
 * button's text. Send failures and errors reset that button, and a verification failure shows the
 * wrong-number view. On success the phone number is stored in the User table, an upload is
 * requested from DeviceSyncManager, and the activity finishes with RESULT_OK. The activity is held
 * weakly, so messages are ignored once it is gone.
 */
package com.meizu.lifekit.devices.bong;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.DeviceSyncManager;

import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

class PhoneNumValidateHandler extends Handler {
    /**
     * Seconds counted down on the send button before a new code can be requested.
     */
    private static final int KEEP_SECONDS = 60;
    public static final int MSG_SEND_VERIFICATION_CODE_SUCCESS = 0x10;
    public static final int MSG_SEND_VERIFICATION_CODE_FAILURE = 0x11;
    public static final int MSG_COUNT_INVALID_TIME = 0x12;
    public static final int MSG_SEND_VERIFICATION_CODE_ERROR = 0x13;
    public static final int MSG_VERIFY_SUCCESS = 0x16;
    public static final int MSG_VERIFY_FAILURE = 0x14;
    public static final int MSG_VERIFY_ERROR = 0x15;
    private WeakReference<PhoneNumValidateActivity> activityRef;
    /**
     * Remaining seconds, reset by the send-success case and decremented by the countdown case.
     */
    private int countdown;

    public PhoneNumValidateHandler(PhoneNumValidateActivity activity) {
        activityRef = new WeakReference<PhoneNumValidateActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PhoneNumValidateActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case MSG_SEND_VERIFICATION_CODE_SUCCESS:
                    ToastUtil.show(activity, "短信验证码已发送！");
                    activity.onCodeSent();
                    activity.codeInputLayout.setVisibility(View.VISIBLE);
                    // Resetting here restarts the count at 60 on a resend. The first tick is sent
                    // immediately and later ones one second apart.
                    countdown = KEEP_SECONDS;
                    sendEmptyMessage(MSG_COUNT_INVALID_TIME);
                    break;

                case MSG_SEND_VERIFICATION_CODE_FAILURE:
                    ToastUtil.show(activity, "短信验证码发送失败");
                    activity.resetSendCode(R.string.send_verify_number);
                    break;

                case MSG_COUNT_INVALID_TIME:
                    // Shows countdown and then decrements it, so 60 is shown first and 1 last. The
                    // tick after 1 finds 0 and resets the button to its resend text about 60
                    // seconds after the code was sent.
                    if (countdown > 0) {
                        activity.sendCodeView.setText(String.valueOf(countdown) + activity.getString(R.string.second_unit));
                        countdown--;
                        sendEmptyMessageDelayed(MSG_COUNT_INVALID_TIME, 1000L);
                    } else  {
                        activity.resetSendCode(R.string.resend_verify_number);
                    }
                    break;

                case MSG_SEND_VERIFICATION_CODE_ERROR:
                    // 首先判断当前网络是否连接，如果没有连接的话提示网络问题，如果已经连接则提示请求失败
                    if (NetworkUtil.isNetworkUnavailable(activity)) {
                        ToastUtil.show(activity, R.string.network_disconnect);
                        activity.resetSendCode(R.string.resend_verify_number);
                    } else {
                        ToastUtil.show(activity, "短信验证码发送失败，看看是不是网络出问题了?");
                        activity.resetSendCode(R.string.resend_verify_number);
                    }
                    break;

                // The wrong-number view and settings popup are shown and the input area is hidden.
                case MSG_VERIFY_FAILURE:
                    activity.showSettingPopup();
                    activity.wrongNumberView.setVisibility(View.VISIBLE);
                    activity.codeInputLayout.setVisibility(View.INVISIBLE);
                    break;

                case MSG_VERIFY_ERROR:
                    // The dialog is cancelled only if it is showing, and every request failure is
                    // reported as a disconnected network.
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.cancel();
                    ToastUtil.show(activity, R.string.network_disconnect);
                    break;

                case MSG_VERIFY_SUCCESS:
                    //验证成功，保存手机号，关闭本页面
                    ToastUtil.show(activity, "验证码验证通过！");
                    activity.wrongNumberView.setVisibility(View.GONE);
                    activity.codeInputLayout.setVisibility(View.VISIBLE);
                    Log.d(PhoneNumValidateActivity.TAG, "验证码验证通过！ ");
                    // count tells whether any User row exists. If so, the first row supplies the
                    // object whose changed fields updateAll writes to every User row. setToDefault
                    // is needed because LitePal's update leaves out fields holding their default
                    // value, so setUpload(false) alone would not be written.
                    if (DataSupport.count(User.class) != 0) {
                        User user = DataSupport.findFirst(User.class);
                        user.setBongPhone(activity.phoneNum);
                        user.setUpload(false);
                        user.setToDefault("upload");
                        user.updateAll();
                        Log.e(PhoneNumValidateActivity.TAG, "save user " + user.toString());
                    } else {
                        User user = new User();
                        user.setBongPhone(activity.phoneNum);
                        user.setUpload(false);
                        user.save();
                        Log.e(PhoneNumValidateActivity.TAG, "save user " + user.toString());
                    }
                    // The upload starts only after the local row is written; the activity then
                    // returns RESULT_OK with its own intent and closes.
                    DeviceSyncManager.getInstance().uploadUser(activity.getBaseContext());
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                default:
                    break;
            }
        }

    }
}
