/*
 * Two-outcome callback whose onSucceed or onFailure receives results as untyped varargs.
 */
package com.talririo.jfglibrary.interfaces;

public interface CallBack extends BaseCallBack {
    void onSucceed(Object... obj);

    void onFailure(Object... obj);
}
