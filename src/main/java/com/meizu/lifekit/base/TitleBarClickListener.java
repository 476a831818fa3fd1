/*
 * Click handler shared by BaseActivity2's back button, title text and title arrow, choosing the
 * action by view id.
 */
package com.meizu.lifekit.base;

import android.view.View;

import com.meizu.lifekit.R;

class TitleBarClickListener implements View.OnClickListener{
    final BaseActivity2 activity;
    TitleBarClickListener(BaseActivity2 activitysfsdf) {
        this.activity = activitysfsdf;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.tv_title:
            case R.id.iv_title:
                // Toggles the popup: a title tap while it is open closes it, otherwise it is built
                // on first use and shown.
                if (activity.settingPopup != null && activity.settingPopup.isShowing()) {
                    activity.hideSettingPopup();
                } else {
                    activity.showSettingPopup();
                }
                break;
            default:
                break;
        }
    }
}
