/*
 * Request contract: a blocking call that returns the typed result, and a callback call that
 * returns a task controller.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;

public interface IAliServiceClient {
    // 同步请求模式
    public <R> R syncRequest(IRequest request,Class<R> resultClass);
    // 异步请求模式
    public <R> IControler asyncRequest(IRequest request, ICallBack<R> callBack);
}
