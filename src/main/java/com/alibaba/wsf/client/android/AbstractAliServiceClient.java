/*
 * Base client that runs each request as a task on a TaskExecutor and turns it into a result
 * through subclass hooks. The inner ClientTaskInvoker calls them in a fixed order: preHandle,
 * encode, doRequest, decode, then postHandle. asyncRequest wraps the request in a Task with the
 * caller's callback and returns the executor's controller. syncRequest builds on it: a
 * SyncCallBack issues the async call and waits on the controller's sync. It records either the
 * decoded result or the failure cause, which is rethrown as RequestHandleExecption.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;
import com.alibaba.wsf.client.android.task.ITaskInvoker;
import com.alibaba.wsf.client.android.task.Task;
import com.alibaba.wsf.client.android.task.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class AbstractAliServiceClient<RQ, RS> implements IAliServiceClient {

    static Logger logger = LoggerFactory.getInstance(AbstractAliServiceClient.class);

    protected IAliServiceClientConfig config;
    protected IMarshaller             marshaller;
    private TaskExecutor              taskExecutor;

    /**
     * One invoker serves every task of this client; it keeps no state of its own beyond the
     * enclosing client.
     */
    private ClientTaskInvoker         clientTaskInvoker = new ClientTaskInvoker();

    public AbstractAliServiceClient(IAliServiceClientConfig config){
        this.config = config;
        marshaller = config.getMarshaller();
        // The marshaller is read from the config once here, so later changes to the config's
        // marshaller do not reach this client.
        taskExecutor = new TaskExecutor(config.getRelationshipJudge());
    }

    @SuppressWarnings("unchecked")
    public final <R> IControler asyncRequest(IRequest request, ICallBack<R> callBack) {
        // A null callback is replaced by ICallBack.LAZY_CALL_BACK, so the task always has one; the
        // control tag and cancellable flag are taken from the request.
        @SuppressWarnings({ "rawtypes" })
        Task task = new Task(request, clientTaskInvoker, callBack == null
                ? ICallBack.LAZY_CALL_BACK
                : callBack, request.getControleTag(),request.isControleable());
        IControler controler = taskExecutor.execute(task);
        return controler;
    }

    protected abstract <R> R decode(RS response, Class<R> resultClass, IMarshaller marshaller);

    protected abstract RS doRequest(RQ rq);

    protected abstract RQ encode(IRequest request, IMarshaller marshaller);

    protected IRequest preHandle(IRequest request) {
        return request;
    }
    
    protected <R> R postHandle(R result) {
        return result;
    }

    /**
     * 将请求转换为同步方式发送给服务器(本API执行在调用者线程)
     * 
     * @param request:请求参数
     * @return 服务器响应的结果
     */
    public final <R> R syncRequest(IRequest request, Class<R> resultClass) {
        SyncCallBack<R> syncCallBack = new SyncCallBack<R>(request, resultClass);
        FutureTask<Object> task = new FutureTask<Object>(syncCallBack);
        // run executes SyncCallBack.call on the calling thread, so by the time get is called the
        // task has already completed.
        task.run();
        Object ret;
        try {
            // Exceptions thrown inside call, such as interruption while syncing, surface here
            // wrapped in ExecutionException.
            ret = task.get();
        } catch (Exception e) {
            logger.error("send request failed!requst is " + request, e);
            throw new RequestHandleExecption(e);
        }
        // handleFailed stores the cause as the result, so a Throwable here marks a failed request.
        if (ret instanceof Throwable) {
            throw new RequestHandleExecption((Throwable) ret);
        } else {
            @SuppressWarnings("unchecked")
            R result = (R) ret;
            return result;
        }

    }

    class SyncCallBack<R> implements ICallBack<R>, Callable<Object> {

        private IRequest  request;
        private Class<R>  resultClass;
        /**
         * Written by handleSuccess or handleFailed and read by call after sync returns; stays null
         * if neither callback ran.
         */
        private Object result=null;

        public SyncCallBack(IRequest request, Class resultClass) {
            this.request = request;
            this.resultClass = resultClass;
        }

        @Override
        public Object call() throws InterruptedException, ExecutionException {
            // Passing itself as the callback makes the outcome land in result.
            AbstractAliServiceClient.this.asyncRequest(request, this).sync();
            return result;
        }

        @Override
        public Class<R> getResultClass() {
            return resultClass;
        }

        @Override
        public void handleFailed(Object key, Throwable cause) {
            result=cause;
        }

        @Override
        public void handleSuccess(Object key, R rs) {
            result=rs;
        }

    }

    class ClientTaskInvoker implements ITaskInvoker {
        @SuppressWarnings("unchecked")
        public <R> R invoke(Object xrequest, Class<R> resultClass) {
            // The executor hands the request over as Object; anything that is not an IRequest
            // fails here with ClassCastException.
            IRequest request = (IRequest) xrequest;
            logger.debug("send request , request is {}.", request);
            IMarshaller marshaller = AbstractAliServiceClient.this.marshaller;
            
            IRequest preHandledRequest = preHandle(request);
            
            RQ rq = encode(preHandledRequest, marshaller);
            RS rs = doRequest(rq);
            R result = decode(rs, resultClass, marshaller);
            
            result = postHandle(result);
            
            logger.debug("get request response, request is {} , result is {}.", preHandledRequest, result);
            return result;
        }

    }

}
