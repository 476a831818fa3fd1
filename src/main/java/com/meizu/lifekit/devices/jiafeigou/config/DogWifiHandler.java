/*
 * Runs on the looper it is given and reacts to one message code, 4098, whose obj must be a Bundle
 * holding the Flyme token and flymeId. It logs in to the camera service by one of two routes
 * chosen from stored credentials. It then picks a camera access point from the UDP device scan and
 * switches the phone's Wi-Fi to it. The activity's dogList and dogSsid are shared with the
 * activity and rewritten here.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talririo.jfglibrary.entity.JfgDeviceType;
import com.talririo.jfglibrary.utils.NetUtils;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;

class DogWifiHandler extends Handler {

    final KanjiawangConfigActivity activity;

    DogWifiHandler(KanjiawangConfigActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 4098:
                Bundle data = (Bundle) msg.obj;
                String flymeToken = data.getString("token");
                String flymeId = data.getString("flymeId");

                String str_account = activity.userPrefs.getString("account", "");
                String str_pwd = activity.userPrefs.getString("pwd", "");
                String str_session = activity.userPrefs.getString("session", "");

                Logger2.debug(KanjiawangConfigActivity.TAG, "account99 = " + str_account);
                Logger2.debug(KanjiawangConfigActivity.TAG, "pwd99 = " + (TextUtils.isEmpty(str_pwd) ? str_pwd : "***"));
                Logger2.debug(KanjiawangConfigActivity.TAG, "session99 = " + (TextUtils.isEmpty(str_session) ? str_session : "***"));
                // All three stored values empty means a first login through Flyme, and all three
                // set means reLogin with the saved session. A mixed state, for example an account
                // saved but an empty session, starts neither login.
                if (str_account.equals("") && str_pwd.equals("") && str_session.equals("")) {

                    activity.commandHelper.loginByFlyme(flymeToken, flymeId);
                } else if (!str_account.equals("") && !str_pwd.equals("") && !str_session.equals("")) {

                    activity.commandHelper.reLogin();
                }

                ArrayList<String> ssids = activity.udpCmd.getDeviceList(JfgDeviceType.DOG);
                Logger2.debug(KanjiawangConfigActivity.TAG, "ssids " + ssids);
                Logger2.debug(KanjiawangConfigActivity.TAG, "ssids.size = " + ssids.size());
                // An empty scan leaves the previous dogList in place, so a camera found earlier
                // can still be chosen below.
                if (ssids.size() > 0) {
                    activity.dogList.clear();
                    activity.dogList.addAll(ssids);
                    Logger2.debug(KanjiawangConfigActivity.TAG, "mSsidList = " + activity.dogList);
                }
                if (!activity.dogList.isEmpty()) {

                    // When several access points are listed, only the first one is used.
                    activity.dogSsid = activity.dogList.get(0);

                    //switch wifi to kanjia wifi
                    NetUtils.getInstance(activity.context).connect2Wifi(activity.dogSsid, "11111111", 3);
                    Logger2.debug(KanjiawangConfigActivity.TAG, "change the wifi to dog ssid");
                }

                break;
        }
    }
}
