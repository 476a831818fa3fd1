/*
 * Single dismissal callback that sets mainLayout's alpha back to activity.normalAlpha, however the
 * attached popup was closed.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.PopupWindow;

/**
 * 弹窗消失时，设置界面背景透明度恢复原来
 */
class WaterHeaterPopupDismissListener implements PopupWindow.OnDismissListener {

    final WaterHeaterActivity activity;

    WaterHeaterPopupDismissListener(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mainLayout.setAlpha(activity.normalAlpha);
    }
}
