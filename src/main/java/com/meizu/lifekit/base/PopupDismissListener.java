/*
 * Runs on every dismissal of BaseActivity2's settings popup, whatever closed it, hiding the cover
 * and setting the title arrow back to retracted.
 */
package com.meizu.lifekit.base;

import android.view.View;
import android.widget.PopupWindow;

import com.meizu.lifekit.R;

class PopupDismissListener implements PopupWindow.OnDismissListener{
    final BaseActivity2 activity;

    PopupDismissListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.coverView.setVisibility(View.GONE);
        activity.ivTitle.setImageResource(R.drawable.ic_title_retract);
    }
}
