/*
 * Confirm-dialog listener that closes the config-progress activity when the user confirms.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.utils.widget.ConfirmListener;

class FinishListener
    implements ConfirmListener
{
    final KonkeConfigProgressActivity activity;

    FinishListener(KonkeConfigProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.finish();
    }
}
