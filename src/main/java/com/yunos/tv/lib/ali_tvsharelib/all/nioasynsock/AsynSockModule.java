/*
 * Static entry points that create, free and query the shared NioMgr instance the sockets register
 * with.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

public class AsynSockModule {
	
	public static void freeModule () {
		NioMgr.freeInstIf();
	}
	
	public static void initModule () {
		NioMgr.createInst();
	}
	
	public static boolean isModuleReady (IAsynSockThreadStatusListener statusListener) {
		return NioMgr.getInst().isModuleReady(statusListener);
	}

}
