/*
 * Callback for a disconnect command, with LAZY_LISTENER as a do-nothing default.
 */
package com.alibaba.wsf.client.android;

public interface IDisconnectCommandListener{
	static final IDisconnectCommandListener LAZY_LISTENER = new IDisconnectCommandListener(){
		@Override
		public void onDisconnectCommand() {};
	};
	public void onDisconnectCommand();
}
