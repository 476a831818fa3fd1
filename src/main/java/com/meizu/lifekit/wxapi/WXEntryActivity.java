/*
 * Receives WeChat SDK callbacks: it registers the app, hands the launching intent and any later
 * one to the SDK, and on a response shows a toast and closes.
 */
package com.meizu.lifekit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI wxApi;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		wxApi.handleIntent(getIntent(), this);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent() in step with the latest delivery instead of the one that first created
		// the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		// Success, cancel and auth-denied map to fixed strings; any other code shows the SDK's
		// errStr.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = getString(R.string.step_toast_share_success);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = getString(R.string.step_toast_share_canceled);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = getString(R.string.step_toast_share_failed);
				break;
			default:
				result =resp.errStr;
				break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();;
		// Runs after every response, so the activity lives only long enough to relay one result.
		finish();
	}


}
