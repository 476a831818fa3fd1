/*
 * Handler for downstream commands of type T, reporting its command class through
 * getDownstreamCommandType.
 */
package com.alibaba.wsf.client.android;

public interface IDownstreamCommandListener<T> {
    
	/**
	 * Accepts any Object command and returns null.
	 */
	static final IDownstreamCommandListener<Object> LAZY_LISTENER = new IDownstreamCommandListener<Object>(){
		@Override
		public Class<Object> getDownstreamCommandType() {
			return Object.class;
		}
		@Override
		public Object onCommand(Object command) {
			return null;
		}
		};
	
	public Object onCommand(T command);
    
    public Class<T> getDownstreamCommandType();
}
