/*
 * Starts device removal for Air1ConfigPresenter's activity. It shows the loading dialog when one
 * exists, then posts message 771, which Air1ThreadHandler maps to removeDevice; Air1UiHandler
 * later closes the dialog on 1911 or 1912.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

class ShowProgressClickListener implements View.OnClickListener {
    final Air1ConfigPresenter presenter;


    ShowProgressClickListener(Air1ConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (this.presenter.activity.mLoadingDialog != null) {
            this.presenter.activity.mLoadingDialog.show();
        }
        this.presenter.activity.mBackgroundHandler.sendEmptyMessage(771);
    }
}
