package com.meizu.lifekit.devices.broadlink;

import android.view.View;

class ShowProgressClickListener implements View.OnClickListener {
    final Air1ConfigPresenter presenter;


    ShowProgressClickListener(Air1ConfigPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (this.presenter.activity.progressDialog != null) {
            this.presenter.activity.progressDialog.show();
        }
        this.presenter.activity.threadHandler.sendEmptyMessage(771);
    }
}
