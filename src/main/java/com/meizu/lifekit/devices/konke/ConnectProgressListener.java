package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.ProgressCallback;

class ConnectProgressListener
    implements ProgressCallback
{
    final KonkeConfigProgressActivity activity;

    ConnectProgressListener(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFinished()
    {
        activity.failureView.setVisibility(8);
        activity.titleText.setText(R.string.connected_device);
        activity.progressLayout.setVisibility(0);
    }

    @Override
    public void onProgressUpdate(float percent)
    {
        activity.percentText.setText(String.valueOf((int)percent));
    }
}
