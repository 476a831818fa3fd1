/*
 * Read-only view of client settings: transport (protocol, host, SSL and certificate stream),
 * marshalling and task relationships, challenge code with its encryptor and key generator, extra
 * parameters, work path, heartbeat intervals, log level and listeners.
 */
package com.alibaba.wsf.client.android;

import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.task.IRelationshipJudge;
import com.alibaba.wsf.common.IEncryptor;

import java.io.InputStream;
import java.util.Map;

public interface IAliServiceClientConfig {
    
	public boolean enableSSL();
	public InputStream certFileStream();
	
    public String getProtocol();

    public String getHost();
    
    /**
     * AbstractAliServiceClient reads this once when constructed and uses it for every encode and
     * decode call.
     */
    public IMarshaller getMarshaller();
    public IRelationshipJudge getRelationshipJudge();
    
    public boolean enableChallengeCode();
    public IEncryptor getEncryptor();
    public ISecretKeyGennerator getSecretKeyGennerator();
    
    public Map<String, Object> getExtendParams();
    public String getTempWorkPath();
    
    public int[] getHeatbeatInterval();
    
    public String getLogLevel();
    
    public IDownstreamCommandListener<?> getDownstreamCommandListener();
    public IDisconnectCommandListener getDisconnectCommandListener();
    
    public ISessionStateListener getSessionStateListener();
}
