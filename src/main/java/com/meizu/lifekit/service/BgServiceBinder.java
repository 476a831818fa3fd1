/*
 * Binder holding the BgService instance it was constructed for.
 */
package com.meizu.lifekit.service;

import android.os.Binder;

public class BgServiceBinder extends Binder
{
    final BgService service;

    public BgServiceBinder(BgService service){
        this.service = service ;
    }

}
