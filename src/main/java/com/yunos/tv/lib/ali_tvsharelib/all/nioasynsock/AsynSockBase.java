/*
 * Binds a NioDev to the thread that creates the socket and carries completions back to that
 * thread. The device listener runs on the NIO thread and posts the op type and result to a Handler
 * on the creating thread's Looper. There, the subclass's onNioOpComplete_userThread handles them.
 * After closeObj, queued and late completions are dropped.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;

abstract class AsynSockBase {

	final class ThreadSwitchHandler extends Handler {
		ThreadSwitchHandler () {
			super(Looper.myLooper());
		}
	
		@Override
		public void handleMessage (Message msg) {
	        AssertEx.logic(1 == msg.what);
			if (null == mDev) {
				return; // completed on the NIO thread after the socket was closed
			}
			
			NioOpRet nioOpRet = (NioOpRet)msg.obj;
			onNioOpComplete_userThread(msg.arg1, nioOpRet);
		}
	}
	
	NioDev mDev;
	private NioDev.INioDevListener mNioDevListener = new NioDev.INioDevListener() {

		@Override
		public void onNioOpComplete_nioThread (int opType, NioOpRet ret) {
			
			int msgWhat = 1;
			// arg1 carries the op type and obj the NioOpRet; what 1 is the value closeObj removes.
			Message msg = mThreadSwitchHandler.obtainMessage(msgWhat, opType, 0, ret);
			mThreadSwitchHandler.sendMessage(msg);
		}
		
	};
	
	private long mUserThreadId;
	/**
	 * Built during construction, so it uses the constructing thread's Looper, the same thread
	 * initThreadInfo records.
	 */
	ThreadSwitchHandler mThreadSwitchHandler = new ThreadSwitchHandler();
	
	private static final int THREAD_SWITCH_MSG_WHAT = 1;
	
	AsynSockBase () throws IOException {
		AsynSockBase_constructor(createNioDev());
	}

	AsynSockBase (NioDev nioDev) {
		AsynSockBase_constructor(nioDev);
	}

	private void AsynSockBase_constructor (NioDev nioDev) {
		AssertEx.logic(null != nioDev);
		mDev = nioDev;
		// The listener must be set before associateToMgr, which asserts that one is present.
		mDev.setNioDevListener(mNioDevListener);
		mDev.associateToMgr();
		
		initThreadInfo();
	}

	private void initThreadInfo () {
		Looper looper = Looper.myLooper();
		if (null != looper) {
			mUserThreadId = looper.getThread().getId();
		} else {
			AssertEx.logic("asyn socket should only be created in a looped thread", false);
		}
	}
	
	final String tag () {
		return LogEx.tag(this);
	}

	public final void closeObj () {
		NioThreadUtil.userThreadOpAssert(this, "socket close");
		
		if (null != mDev) {
			mDev.closeObj();
			mDev = null;
		}
		
		// Completions posted before the close but not yet handled are discarded here.
		mThreadSwitchHandler.removeMessages(THREAD_SWITCH_MSG_WHAT);
	}
	
	abstract NioDev createNioDev () throws IOException;
	
	final NioDev getNioDev () {
		AssertEx.logic(NioThreadUtil.isUserThread(this));
		AssertEx.logic(null != mDev);
		return mDev;
	}
	
	final long getUserThreadId () {
		return mUserThreadId;
	}
	
	abstract void onNioOpComplete_userThread (int opType, NioOpRet ret);
	
	public final void setTimeout (int timeoutInSec) {
		NioThreadUtil.userThreadOpAssert(this, "set timeout");
		mDev.setTimeout(timeoutInSec);
	}

	
}
