/*
 * Shows the save-success toast. SaveBitmapTask posts it through runOnUiThread once the file has
 * been written and scanned.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class SaveSuccessTask implements Runnable{

    final SaveBitmapTask task;

    SaveSuccessTask(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.show(task.listener.clickListener.activity, task.listener.clickListener.activity.getString(R.string.save_success));
    }
}
