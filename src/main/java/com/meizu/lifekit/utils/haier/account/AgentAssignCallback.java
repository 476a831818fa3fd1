/*
 * On retCode 00000, stores the assigned AgentAddress on DeviceSyncManager and posts handler
 * message 2. Any other retCode posts 4, and transport failures post nothing.
 */
package com.meizu.lifekit.utils.haier.account;

class AgentAssignCallback implements ResultCallback<AgentAddress> {

    final DeviceSyncManager manager;

    AgentAssignCallback(DeviceSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String errorMessage) {
        // ignore
    }

    @Override
    public void onSuccess(ResultData<AgentAddress> result) {
        if ("00000".equals(result.retCode)) {
            // Set before message 2 is posted, so the value is already in place when the handler
            // runs syncDevices.
            manager.serverConfig = result.data;
            manager.handler.sendEmptyMessage(2);
        } else {
            // 没有获取到agent
            manager.handler.sendEmptyMessage(4);
        }
    }
}
