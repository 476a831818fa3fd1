package com.talririo.jfglibrary.interfaces;

/**
 * 回调接口
 */
public interface BaseCallBack {
}
