/*
 * Callback that receives a BongUser through its single onReceive method.
 */
package cn.evlera.android.sdk.event;

import cn.evlera.android.sdk.BongUser;

public interface UserInfoListener {
    void onReceive(BongUser bongUser);
}
