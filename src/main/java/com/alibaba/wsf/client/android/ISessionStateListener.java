/*
 * Callbacks for a session becoming effective or invalid; LAZY_LISTENER implements both as no-ops.
 */
package com.alibaba.wsf.client.android;

public interface ISessionStateListener {
	static final ISessionStateListener LAZY_LISTENER = new ISessionStateListener(){
		@Override
		public void onSessionEffective(){};

		@Override
		public void onSessionInvalid() {};
	};
	
    public void onSessionEffective();
    public void onSessionInvalid();
}
