/*
 * Reads framed messages from a TCPAliServiceClient on a background task and routes them: replies
 * to the client's own requests are kept in a cache keyed by message id, where getResponse polls
 * for them, while requests sent by the server run on a thread pool and the listener's result is
 * sent back. start must be called before any reply can arrive, since only the started task fills
 * the cache. One executor runs both the receive loop and the command handlers, and the session and
 * device holders supply values for each downstream reply.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.IDisconnectCommandListener;
import com.alibaba.wsf.client.android.IDownstreamCommandListener;
import com.alibaba.wsf.client.android.cache.Cache;
import com.alibaba.wsf.client.android.cache.CountingWeigher;
import com.alibaba.wsf.client.android.cache.ICacheStateListener;
import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.util.NamingThreadFactory;
import com.alibaba.wsf.client.android.util.PropertyHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 
 *  handle downStream Command. handle response .
 */
public class TCPResponseParser {
    
    /**
     * Shared with TCPResponseParserTask through a static import, so both log under this class.
     */
    static Logger logger = LoggerFactory.getInstance(TCPResponseParser.class);
    
    /**
     * Set by start; stop only reaches the most recently started task.
     */
    private TCPResponseParserTask command = null ;
    /**
     * raw response
     */
    Cache<Integer, byte[]> tcpResponses = new Cache<Integer, byte[]>(
            new CountingWeigher(10000), ICacheStateListener.LAZY_CACHE_STATE_LISTENER);
    
    /**
     * handle downstream request executor
     */
    ExecutorService executor;
    
    TCPAliServiceClient tcpAliServiceClient;
    
    /**
     * downstream command callback
     */
    IDownstreamCommandListener downstreamCommandListener;
    
    IDisconnectCommandListener disconnectCommandListener;
    
    IMarshaller marshaller;
    
    PropertyHolder sessionHolder;
    PropertyHolder deviceHolder;
   

    public TCPResponseParser(
            IDownstreamCommandListener downstreamCommandListener,
            IMarshaller marshaller, TCPAliServiceClient tcpAliServiceClient,
            PropertyHolder sessionHolder, PropertyHolder deviceHolder,
            IDisconnectCommandListener disconnectCommandListener) {
        super();
        // Pool size is processors plus one, and the receive loop keeps one thread busy for as long
        // as it runs, so on four cores five threads leave four for downstream commands.
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime()
                .availableProcessors() + 1, new NamingThreadFactory(
                "TCPResponseParser"));
        this.downstreamCommandListener = downstreamCommandListener;
        this.marshaller = marshaller;
        this.tcpAliServiceClient = tcpAliServiceClient;
        this.sessionHolder = sessionHolder;
        this.deviceHolder = deviceHolder;
        // A null listener is replaced by the no-op LAZY_LISTENER, so the receive loop can call it
        // without a null check.
        this.disconnectCommandListener = disconnectCommandListener != null ? disconnectCommandListener:IDisconnectCommandListener.LAZY_LISTENER;
    }

    /**
     * get the response for the given message id. This operation will be blocked to wait response.
     * throws IllegalStateException on timeout or when the client is killed.
     * 
     */
    byte[] getResponse(final int messageId, TimeUnit timeoutUnits,
            int timeoutValue,ClientState clientState) {
        long start = System.currentTimeMillis();
        byte[] result = null;
        try {
        	// if client is killed  , no more waiting.
    		while (!clientState.equals(ClientState.Killed) ) {
    			// remove, not get, so each reply is handed out once; a second wait on the same id
    			// times out.
    			result = tcpResponses.remove(messageId);
				if (result != null) {
					return result;
				}
				long timeout = System.currentTimeMillis() - start;
				// Elapsed time is checked after each miss: with a 5 second timeout the loop polls
				// every 50 ms, about 100 times, before throwing.
				if (timeout > timeoutUnits.toMillis(timeoutValue)) {
					// timeout
					String error = "could not get result for a long time! + messgaeId is "+ messageId;
					logger.error(error);
					throw new IllegalStateException(error);
				}
				TimeUnit.MILLISECONDS.sleep(50L);
			}
    		// clientState is killed , connection is not readable.
    		throw new IllegalStateException( "get response failed!,Connection is not available yet!" );
    	
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into the same unchecked
            // exception used for timeouts.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("get response interrupted!", e);
        }
    }
   
    /**
     * start data revice .
     */
    void start(){
        command = new TCPResponseParserTask(this,this.tcpAliServiceClient);
        executor.execute(command);
    }
    
    void stop(){
        if( null != command ){
            command.stop();
        }
    }
}
