/*
 * Answers the request callback interface on behalf of the curtain screen it was created with;
 * onMessage and onSuccess both ignore their calls.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.utils.timing.RequestCallback;

class CurtainCallbackAdapter implements RequestCallback{
    final CurtainActivity activity;

    CurtainCallbackAdapter(CurtainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSuccess() {
    }
}
