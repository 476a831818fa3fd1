/*
 * Stand-in for the appliance vendor's cloud (credential certificate download and log upload).
 * That cloud can't be had here, so every request is refused and nothing is written.
 */
package com.galdarix.uhome.usdk.credential;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.File;

import org.json.JSONArray;

public class CredentialDownloader {

	private static final CredentialDownloader INSTANCE = new CredentialDownloader();

	public static CredentialDownloader getInstance(Context context) {
		return INSTANCE;
	}

	public uSDKErrorConst download(File credentialFile) {
		return uSDKErrorConst.RET_USDK_REG_SERVER_ERR;
	}

	public uSDKErrorConst download(Context ctx, String serverPassword, String hardwareCode, String uid,
			String userToken, String sessionId, JSONArray logs, JSONArray localDevices,
			JSONArray remoteDevices, File logFile) {
		return uSDKErrorConst.RET_USDK_REG_SERVER_ERR;
	}
}
