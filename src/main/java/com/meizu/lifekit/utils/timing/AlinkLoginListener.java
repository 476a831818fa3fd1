/*
 * Handles the login request result for its owning PlayerInitTask and reports the outcome through
 * the owner's callback. On a login success it extracts the token from result.data.token, hands it
 * to CustomLoginBusiness, keeps it in the alink preferences and then calls onDone. A failure of
 * the request, or of that extraction, calls onError instead.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.alink.business.alink.ALinkBusiness.IListener;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.CustomLoginBusiness;
import com.meizu.lifekit.utils.device2.JsonUtils;
import com.meizu.lifekit.utils.device2.Logger2;

class AlinkLoginListener implements IListener {

  final LoginListener owner;

  AlinkLoginListener(LoginListener owner) {
    this.owner = owner;
  }

  @Override
  public boolean needUISafety() {
    return true;
  }

  @Override
  public void onFailed(ALinkRequest alinkRequest, ALinkResponse alinkResponse) {
    Logger2.logDebug("AlinkCase onFailed", alinkRequest.getMethod() + "   " //$NON-NLS-1$
        + "response" + " : " + JsonUtils.gson.toJson(alinkResponse)); //$NON-NLS-1$ //$NON-NLS-2$
    // The error text comes from the response's result, while the log line above serializes the
    // whole response through JsonUtils.gson.
    owner.callback.onError(alinkResponse.getResult().msg);
  }

  @Override
  public void onSuccess(ALinkRequest alinkRequest, ALinkResponse alinkResponse) {
    // the response carries the login token, so only the method is logged
    Logger2.logDebug("AlinkCase onSuccess", alinkRequest.getMethod());

    // Successes of any other request method are logged but otherwise ignored, so the callback is
    // never called for them.
    if ("open.loginUser".equals(alinkRequest.getMethod())) { //$NON-NLS-1$

      try {
        String taobaoSid = ALinkResponse.getJSONObject(alinkResponse).getJSONObject("result").getJSONObject("data").getString("token"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        CustomLoginBusiness.setTaobaoSid(taobaoSid);
        SharedPreferences.Editor editor = owner.context.getSharedPreferences("alink", Context.MODE_PRIVATE).edit();
        editor.putString("token", taobaoSid); //$NON-NLS-1$
        // apply writes the preference in the background; onDone follows once the token is already
        // set in CustomLoginBusiness.
        editor.apply();
        owner.callback.onDone();
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception along the lookup chain, such as a missing key, becomes onError with its
        // message.
        owner.callback.onError(e.getMessage());
      }
    }
  }
}
