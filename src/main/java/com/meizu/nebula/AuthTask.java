/*
 * Hands the AUTH response that the push manager currently holds to one message filter, so a filter
 * added for AUTH still receives the current auth result.
 */
package com.meizu.nebula;

import android.text.TextUtils;

import com.meizu.nebula.proto.NebulaHeader;

class AuthTask implements Runnable {
    final BusinessManager manager;
    final MessageFilter filter;

    AuthTask(BusinessManager manager, MessageFilter filter) {
        super();
        this.manager = manager;
        this.filter = filter;
    }

    @Override
    public void run() {
        // Nothing is delivered unless there is both a non-empty call id and a response.
        if (!TextUtils.isEmpty(manager.pushManager.getCallId()) && manager.pushManager.getAuthResponse() != null) {
            filter.filterResponse(NebulaHeader.Signal.AUTH, null, manager.pushManager.getAuthResponse(),
                    manager.pushManager.getCallId());
        }
    }
}
