/*
 * Request description for the simple protocol: service and method names, positional parameters, an
 * optional secret key and control tag, and a controleable flag that defaults to true.
 */
package com.alibaba.wsf.client.android.simple;

import com.alibaba.wsf.client.android.IRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 简单协议请求.
 * 
 */
public class SimpleRequest implements IRequest {

    private String serviceName;
    private String methodName;
    private String secretKey;
    private String controleTag;
    private List<Object> params;
    private boolean controleable;

    /**
     * A call with no parameters gets an empty, non-null params list.
     */
    public SimpleRequest(String serviceName, String methodName) {
        this(serviceName, methodName, Collections.emptyList());
    }

    /**
     * Java picks this overload for any single argument that is not a List<Object>, such as a
     * List<String>, which then becomes one parameter holding that list.
     */
    public SimpleRequest(String serviceName, String methodName, Object param) {
        this(serviceName, methodName, Collections.singletonList(param));
    }

    public SimpleRequest(String serviceName, String methodName, List<Object> params) {
        this(serviceName, methodName, params, true);
    }

    /**
     * All other constructors end here; secretKey and controleTag stay null until their setters are
     * called.
     */
    public SimpleRequest(String serviceName, String methodName, List<Object> params,
                         boolean controleable){
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.params = params;
        this.controleable = controleable;
    }

    /**
     * Reached only with two or more trailing arguments, since zero or one bind to other overloads;
     * Arrays.asList gives a fixed-size list backed by the array.
     */
    public SimpleRequest(String serviceName, String methodName, Object... params){
        this(serviceName, methodName, Arrays.asList(params));
    }

    @Override
    public String getControleTag() {
        return controleTag;
    }

    public String getMethodName() {
        return methodName;
    }

    public List<Object> getParams() {
        return params;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean isControleable() {
        return controleable;
    }

    public void setControleTag(String controleTag) {
        this.controleTag = controleTag;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
