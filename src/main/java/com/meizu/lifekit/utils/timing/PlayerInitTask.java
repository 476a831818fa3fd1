/*
 * Login callback for the activity: a failed login shows a toast with the taobao_login_error
 * string, and a successful one passes the session's authorization code to
 * TaobaoAuthHelper.authorize together with a SurfaceCallback built around this object.
 */
package com.meizu.lifekit.utils.timing;

import android.app.Activity;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;

final class PlayerInitTask extends LoginCallback
{
    final Activity activity;
    final StopPlaybackTask stopPlaybackTask;

    PlayerInitTask(Activity activity, StopPlaybackTask stopPlaybackTask)
    {
        this.activity = activity;
        this.stopPlaybackTask = stopPlaybackTask;
    }

    public void onFailure(int code, String message)
    {
        ToastUtil.show(this.activity, R.string.taobao_login_error);
    }

    public void onSuccess(Session session)
    {
        TaobaoAuthHelper.authorize(this.activity, new SurfaceCallback(this), session.getAuthorizationCode());
    }
}
