/*
 * Handles the result of the authorization screen shown by BongAuthActivity. Cancel closes that
 * screen and an error is only logged. Success saves a home card for the device, opens BongActivity
 * and closes the auth screen. The device MAC is read from BongManager through reflection, so a
 * failed lookup leaves an empty MAC on the card rather than stopping the flow.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.util.Log;

import cn.evlera.android.sdk.BongManager;
import cn.evlera.android.sdk.model.http.auth.AuthError;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;

import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BongAuthListener implements AuthUiListener {
    final BongAuthActivity activity;

    BongAuthListener(BongAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onError(AuthError error) {
        Log.e(BongAuthActivity.TAG, error.toString());
    }

    @Override
    public void onSucess(AuthInfo info) {
        // Stays empty if any of the three reflection exceptions below is caught.
        String WAKE_BONG_MAC = "";
        try {
            final Method method = BongManager.class.getDeclaredMethod("getUserMac");
            method.setAccessible(true);
            WAKE_BONG_MAC = (String) method.invoke(BongManager.class);
        } catch (NoSuchMethodException e) {
            Log.e(BongAuthActivity.TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(BongAuthActivity.TAG, "getUserMac failed", e);
        } catch (IllegalAccessException e) {
            Log.e(BongAuthActivity.TAG, e.getMessage());
        }
        Log.d(BongAuthActivity.TAG, "BONG MAC:" + WAKE_BONG_MAC);
        // The invoked method may return null, so null becomes an empty string before it is stored
        // on the card.
        if (WAKE_BONG_MAC == null)
            WAKE_BONG_MAC = "";
        final NewHomeCard card = new NewHomeCard();
        card.setDeviceType(1539);
        card.setDeviceMac(WAKE_BONG_MAC);
        card.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(1539));
        // LoadBongCardTask finds cards by this same device type 1539, so this saved card is what
        // later supplies BongActivity's deviceMac.
        card.save();
        final Intent intent = new Intent(activity, BongActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
