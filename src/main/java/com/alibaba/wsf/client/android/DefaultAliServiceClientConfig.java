/*
 * Mutable settings holder implementing IAliServiceClientConfig, filled through setters and read by
 * clients such as AbstractAliServiceClient, which takes its marshaller and relationship judge. SSL
 * and challenge code are off by default and the log level defaults to WARN. Every other field
 * starts null until set. The push listener is a single field exposed through two getters. Only the
 * heartbeat intervals get special handling: their setter copies the array and ignores null or
 * empty input.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.IRelationshipJudge;
import com.alibaba.wsf.common.IEncryptor;

import java.io.InputStream;
import java.util.Map;

/**
 * 默认服务客户配置
 *
 */
public class DefaultAliServiceClientConfig implements IAliServiceClientConfig {

    private String host;
    private Map<String, Object> extendParams;
    private IDisconnectCommandListener disconnectCommandListener;
    /**
     * Backs both getDownstreamCommandListener and getPushCommandListener.
     */
    private IDownstreamCommandListener<?> pushCommandListener;
    private IRelationshipJudge relationshipJudge;
    private IMarshaller        marshaller;
    private IEncryptor         encryptor;
    private ISecretKeyGennerator secretKeyGennerator;
    /**
     * Holds a private copy of the array last passed to setHeatbeatInterval; null until a non-empty
     * array is given.
     */
    private int[] heatbeatInterval;
    private String protocol;

    private boolean enableSSL = false;
    private boolean enableChallengeCode = false;
    private ISessionStateListener   sessionStateListener;
    private String logLevel = "WARN";
    private String tempWorkPath;
    /**
     * Stored and returned as given; this class neither opens nor closes the stream.
     */
    private InputStream certFileStream = null;

    public InputStream certFileStream() {
        return certFileStream;
    }

    /**
     * Overloaded with the method below: the form with a boolean sets the flag, the no-argument
     * form reads it; enableSSL follows the same pattern.
     */
    public void enableChallengeCode(boolean enableChallengeCode) {
        this.enableChallengeCode = enableChallengeCode;
    }

    public boolean enableChallengeCode() {
        return enableChallengeCode;
    }

    public void enableSSL(boolean enableSSL) {
        this.enableSSL = enableSSL;
    }

    public boolean enableSSL() {
        return enableSSL;
    }

    public IDisconnectCommandListener getDisconnectCommandListener() {
        return disconnectCommandListener;
    }

    public IDownstreamCommandListener<?> getDownstreamCommandListener() {
        return pushCommandListener;
    }

    public IEncryptor getEncryptor() {
        return encryptor;
    }

    public Map<String, Object> getExtendParams() {
        return extendParams;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this
     * config.
     */
    public int[] getHeatbeatInterval() {
        return heatbeatInterval;
    }

    public String getHost() {
        return host;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public IMarshaller getMarshaller() {
        return marshaller;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Raw-typed view of the same listener that getDownstreamCommandListener returns.
     */
    public IDownstreamCommandListener getPushCommandListener() {
        return pushCommandListener;
    }

    public IRelationshipJudge getRelationshipJudge() {
        return relationshipJudge;
    }
    
    public ISecretKeyGennerator getSecretKeyGennerator() {
        return secretKeyGennerator;
    }

    public ISessionStateListener getSessionStateListener() {
        return sessionStateListener;
    }

    public String getTempWorkPath() {
        return tempWorkPath;
    }

    public void setCertFileStream(InputStream certFileStream) {
        this.certFileStream = certFileStream;
    }

    public void setDisconnectCommandListener(
            IDisconnectCommandListener disconnectCommandListener) {
        this.disconnectCommandListener = disconnectCommandListener;
    }

    public void setEncryptor(IEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public void setExtendParams(Map<String, Object> extendParams) {
        this.extendParams = extendParams;
    }

    public void setHeatbeatInterval(int[] heatbeatInterval) {
        // Null or empty input leaves the previous value in place rather than clearing it; for
        // example, setting {5, 10} and then {} keeps {5, 10}.
        if(heatbeatInterval != null && heatbeatInterval.length != 0) {
            // Copying means later changes to the caller's array do not affect this config.
            this.heatbeatInterval = new int[heatbeatInterval.length];
            System.arraycopy(heatbeatInterval, 0, this.heatbeatInterval, 0,
                    heatbeatInterval.length);
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }
    
    public void setMarshaller(IMarshaller marshaller) {
        this.marshaller = marshaller;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setPushCommandListener(IDownstreamCommandListener<?> pushCommandListener) {
        this.pushCommandListener = pushCommandListener;
    }

    public void setRelationshipJudge(IRelationshipJudge relationshipJudge) {
        this.relationshipJudge = relationshipJudge;
    }

    public void setSecretKeyGennerator(ISecretKeyGennerator secretKeyGennerator) {
        this.secretKeyGennerator = secretKeyGennerator;
    }

    public void setSessionStateListener(ISessionStateListener sessionStateListener) {
        this.sessionStateListener = sessionStateListener;
    }
    
    public void setTempWorkPath(String tempWorkPath) {
        this.tempWorkPath = tempWorkPath;
    }
}
