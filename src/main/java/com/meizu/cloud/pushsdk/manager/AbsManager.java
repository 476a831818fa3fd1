/*
 * Base for managers with an init/destroy pair; TAG stays "AbsManager" unless the constructor
 * receives a non-empty name.
 */
package com.meizu.cloud.pushsdk.manager;

import android.text.TextUtils;

public abstract class AbsManager {
    protected String TAG = "AbsManager";
    
    public AbsManager(String message) {
        if (!TextUtils.isEmpty(message)) {
            TAG = message;
        }
    }
    
    public abstract void destroy();
    
    public abstract void init();
}
