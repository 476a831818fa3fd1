/*
 * Binder returned by LifeKitService.onBind; getService gives bound clients the LifeKitService
 * instance itself.
 */
package com.meizu.lifekit.service;

import android.os.Binder;

public class LifeKitBinder extends Binder
{
    final LifeKitService service;

    public LifeKitBinder(LifeKitService service){
        this.service = service ;
    }

    public LifeKitService getService() {
        return service;
    }
}
