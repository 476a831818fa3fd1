/*
 * DevMgr status observer that sets magicBoxOnline on the home fragment for any reported status,
 * ignoring status and extra, and does nothing once the fragment is collected.
 */
package com.meizu.lifekit.home;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr;

class DeviceMgrObserver extends WeakObserver<HomeFragment> {

    public DeviceMgrObserver(HomeFragment target) {
        super(target);
    }

    @Override
    public void notify(DevMgr.DeviceMgrStatus status, Object extra) {
        HomeFragment target = ref.get();
        if (target != null) {
            target.isMcBoxOnline = true;
        }
    }
}
