package com.galdarix.uhome.usdk.model;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public class ErrorConst {

    /** 服务器返回的errno即错误常量的序号，0为成功 */
    public static uSDKErrorConst parseError2Enum(int errNo) {
        return uSDKErrorConst.getInstance(errNo);
    }
}
