/*
 * Builds service clients from a config by choosing an implementation from its protocol string, and
 * keeps one shared client per config. createAliServiceClient makes a new client on every call and
 * sets the default log level from the config. getAliServiceClient returns the cached client for an
 * equal config, creating it under a class lock on first request.
 */
package com.alibaba.wsf.client.android.factory;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.http.AliServiceHttpClient;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.simple.http.AliServiceSimpleClient;
import com.alibaba.wsf.client.android.simple.tcp.TCPAliServiceClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliServiceClientFactory {	
	/**
	 * Keyed by config equals and hashCode, so equal configs share a client; no code here ever
	 * removes an entry.
	 */
	private static Map<IAliServiceClientConfig, IAliServiceClient> clients = new ConcurrentHashMap<IAliServiceClientConfig, IAliServiceClient>();
	
	public static IAliServiceClient createAliServiceClient(IAliServiceClientConfig config){
		if(config==null){
			throw new IllegalArgumentException("Conifg could not be null!");
		}
		String protocol=config.getProtocol();
		if (protocol==null)
			throw new IllegalArgumentException("protocol defined in conifg could not be null!");
		// The log level is set globally before the client is built, so each creation overwrites
		// the previous default.
		LoggerFactory.setDefaultLoglevel(config.getLogLevel());
		AbstractAliServiceClient client;
		// Matching ignores case: "HTTP" and "http" both give AliServiceHttpClient. Any unlisted
		// protocol throws UnsupportedOperationException.
		if (protocol.equalsIgnoreCase("simple")){
			client=new AliServiceSimpleClient(config);
		} else if(protocol.equalsIgnoreCase("http")){
			client=new AliServiceHttpClient(config);
		}else if(protocol.equalsIgnoreCase("simpletcp")){
			client=new TCPAliServiceClient(config);
		}else{
			throw new UnsupportedOperationException("Get ali service client failed . Protocol "+protocol+" is not support yet!");
		}
		return client;

	}
	
	
	/**
	 * A null config makes the ConcurrentHashMap lookup throw NullPointerException before
	 * createAliServiceClient's own check is reached.
	 */
	public static IAliServiceClient getAliServiceClient(IAliServiceClientConfig config){
		IAliServiceClient client=clients.get(config);
		if(client==null){
			// The second lookup under the lock stops two threads that both missed from each
			// creating and storing a client for the same config.
			synchronized (AliServiceClientFactory.class) {
				client=clients.get(config);
				if(client==null){
					client=createAliServiceClient(config);
					clients.put(config, client);
				}
			}
		}
		return client;
		
	}

	

	
}
