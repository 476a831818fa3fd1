/*
 * Drives the progress view of the config screen. onFinished hides the failure view and shows the
 * connected title and the progress layout, and each update writes the percent as a whole number.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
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
        activity.failureView.setVisibility(View.GONE);
        activity.titleText.setText(R.string.connected_device);
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(float percent)
    {
        // The int cast truncates, so 99.9 shows as 99.
        activity.percentText.setText(String.valueOf((int)percent));
    }
}
