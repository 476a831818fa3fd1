/*
 * Confirm action for the disable dialog built in SmartUnlockFragment.onClick. It turns smart lock
 * off in BongManager2 and sets the fragment's button label back to the enable wording.
 */
package com.meizu.lifekit.devices.bong.view;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;

class DisableSmartUnlockListener implements android.view.View.OnClickListener {
    final SmartUnlockFragment fragment;

    DisableSmartUnlockListener(SmartUnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BongManager2.getInstance().disableSmartLock();
        fragment.mEnableButton.setText(R.string.unlock_phone_without_pwd);
    }
}
