/*
 * Process-wide singleton that must be set up with createInstance before getInstance is called;
 * getInstance throws until then. It lazily owns one wifiMgr and one reusable Toast for status
 * messages, and releaseInstance tears both down through destroy before clearing the static
 * reference.
 */
package com.yunos.lib.tvhelperengine.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

import java.util.Locale;

public class profile {
	/**
	 * Null until createInstance and again after releaseInstance, which is what haveInstance
	 * reports.
	 */
	private static profile g_profile = null;
	
	private wifiMgr mWifiMgr;
	private boolean mFirstChoose = true;
	private Toast mToastMsgInfo;
	private Context mToastContext;
	
	private profile() {
		
	}
	
	public static void createInstance() {
		AssertEx.logic(g_profile == null);
		g_profile = new profile();
	}
	
	public static profile getInstance() {
		if (g_profile == null) {
			throw new RuntimeException("profile not init"); 
		}
		return g_profile;
	}
	
	public static boolean haveInstance() {
		if (g_profile != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static void releaseInstance() {
		if (g_profile != null) {
			g_profile.destroy();
			g_profile = null;
		}
	}
	
	public void destroy() {
		if (mWifiMgr != null) {
			mWifiMgr.destroy();
			mWifiMgr = null;
		}
		if (mToastMsgInfo != null) {
			mToastMsgInfo.cancel();
			mToastMsgInfo = null;
			mToastContext = null;
		}
	}
	
	/**
	 * Built with the first Context passed in; later calls return the same object and ignore their
	 * argument.
	 */
	public wifiMgr getWifiMgr(Context context) {
		if (mWifiMgr == null) {
			mWifiMgr = new wifiMgr(context);
		}
		return mWifiMgr;
	}
	
	public boolean isFirstChoose() {
		return mFirstChoose;
	}
	
	public void setFirstChoose(boolean first) {
		mFirstChoose = first;
	}
	
	public void showStatusInfo(int res, Context context) {
		showStatusInfo(context.getResources().getString(res), context);
	}
	
	@SuppressLint("ShowToast")
	public void showStatusInfo(String info, Context context) {
		// A new Toast is made when none exists or a different Context object is passed; otherwise
		// the existing Toast only gets new text, so repeated calls reuse one Toast.
		if(mToastMsgInfo == null || mToastContext != context ) {
			mToastMsgInfo = Toast.makeText(context, info, Toast.LENGTH_LONG);
			mToastContext = context;
		}else {
			mToastMsgInfo.setText(info);
		}
		mToastMsgInfo.show();
	}
	
	/** 
	 * @param millis
	 * @return 00:00:00
	 */
	public String stringForTime(long millis) {
        // Example: 3725000 ms gives 3725 s, shown as 01:02:05; hours are not wrapped at 24, so
        // 90000000 ms gives 25:00:00.
        int totalSeconds = (int) (millis / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
	}
	
}
