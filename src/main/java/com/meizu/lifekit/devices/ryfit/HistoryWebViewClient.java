/*
 * Waits until the history page has loaded, then has the activity fill its JSON array from the data
 * source picked by dataType.
 */
package com.meizu.lifekit.devices.ryfit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 主要用于在html页面加载完毕后回调
 */
class HistoryWebViewClient extends WebViewClient {
	final RyfitHistoryDataActivity activity;

	HistoryWebViewClient(RyfitHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 将测量数据存入json数组
		switch (activity.dataType) {
			// dataType 0 adds Ryfit data and 1 adds Fenvatia data; any other value adds nothing.
			case 0:
				activity.addRyfitDataToJsonArray();
				break;
			case 1:
				activity.addFenvatiaDataToJsonArray();
				break;
		}


	}
}
