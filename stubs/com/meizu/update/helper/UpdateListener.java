// Stand-in for the Meizu app-update SDK's result listener.
package com.meizu.update.helper;

import com.meizu.update.UpdateInfo;

public interface UpdateListener {
    void onUpdateResult(int returnCode, UpdateInfo updateInfo);
}
