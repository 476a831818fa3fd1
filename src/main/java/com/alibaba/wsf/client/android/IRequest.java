/*
 * Request handed to a client; both values are copied into the Task that runs it.
 */
package com.alibaba.wsf.client.android;

public interface IRequest {

    public String getControleTag();

    /**
     * 请求是否可以被取消
     */
    public boolean isControleable();
}
