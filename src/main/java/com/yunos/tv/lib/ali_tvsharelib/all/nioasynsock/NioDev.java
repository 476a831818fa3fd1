/*
 * Tracks the pending non-blocking operations of one NIO channel and moves them through the NIO
 * thread's cycle. commitNioReq records an unstarted ReqInfo for an op type and wakes the manager.
 * onNioReqStart stamps the request and calls initNioOp. onNioReqFinish performs ready ops,
 * resubmits unfinished ones and reports the rest to the listener. Request state is shared across
 * threads under mLocker, while an atomic status moves from open to closing to closed.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import android.util.SparseArray;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.util.concurrent.atomic.AtomicInteger;

// 各种派生的细节行为，如在NIO线程接受完成后，再初始化一个内部的NIO device，不在公共模块考虑之列。

abstract class NioDev {

	/*
	 * 说明：
	 * 1. 生命周期：首先associateToMgr，然后真正使用，最后，closeObj。
	 * 2. 调用本文件内的公共方法时，应确保调用线程，例如：onNioXXX的方法仅在NIO线程中调用，closeObj和associateToMgr仅在User线程中调用。
	 */

	// -------------------- NIO references --------------------
	private int mTimeout; // unit: ms

	/**
	 * Guards mReqs, mNioChannel, mTimeout and mListener, which both the user thread and the NIO
	 * thread access.
	 */
	private Object mLocker;
	/**
	 * Keyed by op bit (1, 4, 8 or 16). A null value means no request, and a ReqInfo with
	 * startTicks 0 means committed but not yet started.
	 */
	private SparseArray<ReqInfo> mReqs; // the "key" is the "NIO操作编号"
	private SelectableChannel mNioChannel;
	/**
	 * Cleared after any op fails; from then on, ready ops are dropped with a warning instead of
	 * being performed.
	 */
	private boolean mDevOK;
	private AtomicInteger mDevStatus;

	private INioDevListener mListener;

	interface INioDevListener {
		void onNioOpComplete_nioThread (int opType, NioOpRet ret);
	}

	static class ReqInfo {
		final NioDev dev;
		long startTicks;

		ReqInfo(NioDev dev) {
			this.dev = dev;
		}
	}

	enum DevStatus {
		open, closing, closed
	}

	public NioDev () throws IOException {
		NioDev_constructor(createNioChannel());
	}

	public NioDev (SelectableChannel nioChannel) {
		NioDev_constructor(nioChannel);
	}

	private void NioDev_constructor (SelectableChannel nioChannel) {

		mLocker = new Object();

		mTimeout = -1;
		mReqs = new SparseArray<ReqInfo>(4);

		mDevOK = true;
		mDevStatus = new AtomicInteger(DevStatus.open.ordinal());

		AssertEx.logic(null != nioChannel);
		synchronized (mLocker) {
			AssertEx.logic(null == mNioChannel);
			mNioChannel = nioChannel;

			try {
				// A channel must be non-blocking before a selector can register it; a failure here
				// is rethrown unchecked.
				mNioChannel.configureBlocking(false);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			// op types: 1 = recv, 4 = send, 8 = connect, 16 = accept
			mReqs.put(1, (ReqInfo) null);
			mReqs.put(4, (ReqInfo) null);
			mReqs.put(8, (ReqInfo) null);
			mReqs.put(16, (ReqInfo) null);
		}
	}

	private String tag () {
		return LogEx.tag(this);
	}

	public final void associateToMgr () {
		synchronized (mLocker) {
			AssertEx.logic(null != mNioChannel);
			AssertEx.logic(null != mListener);
			// mTimeout starts at -1, so setTimeout must be called before associating.
			AssertEx.logic(mTimeout >= 0);
		}

		NioMgr.getInst().addDev(this);
	}

	/*
	 * 这里只标记为关闭中并通知NioMgr，
	 * 真正的关闭在NIO线程中（onNioCloseChannel）进行。
	 */
	public final void closeObj () {
		LogEx.i(tag(), "hit");

		int origStatus = mDevStatus.get();
		AssertEx.logic(DevStatus.open.ordinal() == origStatus);
		int newStatus = DevStatus.closing.ordinal();
		mDevStatus.set(newStatus);

		NioMgr.getInst().removeAndReqCloseDev(this);
	}

	// 关注的仅是非阻塞I/O用到的几个操作
	public final void commitNioReq (int opType) {

		synchronized (mLocker) {
			AssertEx.logic(mTimeout >= 0);
			// Only one outstanding request per op type: committing the same type again before it
			// finishes fails this assert.
			AssertEx.logic(null == mReqs.get(opType));
			mReqs.put(opType, new ReqInfo(this));
		}

		NioMgr.getInst().wakeup();
	}

	public abstract SelectableChannel createNioChannel () throws IOException;

	public final SelectableChannel getNioChannel () {
		synchronized (mLocker) {
			AssertEx.logic(null != mNioChannel);
			return mNioChannel;
		}
	}

	// 根据指定的opType，初始化NioDev或者其派生类对象的内部状态，调用时机为：调用时dev正在nio loop中，但是还没开始操作时。
	public abstract void initNioOp (int opType);

	public final void onNioCloseChannel () {

		LogEx.i(tag(), "hit");

		int origStatus = mDevStatus.get();
		AssertEx.logic(DevStatus.closing.ordinal() == origStatus);
		int newStatus = DevStatus.closed.ordinal();
		mDevStatus.set(newStatus);

		synchronized (mLocker) {
			AssertEx.logic(null != mNioChannel);

			try {
				mNioChannel.close();
			} catch (IOException e) {
				LogEx.e(tag(), "close NIO channel failed: " + e.toString());
			}
			mNioChannel = null;

			mReqs.clear();
			mReqs = null;

			AssertEx.logic(null != mListener);
			mListener = null;
		}
	}

	// 返回已超时的操作
	public final int onNioReqCheckTimeout () {
		int timeoutOps = 0;

		// 没有超时设置时，返回
		synchronized (mLocker) {
			// For example, setTimeout(5) stores 5000, so an op started at time t is reported at
			// t+5000 ms or later.
			if (0 == mTimeout) {
				return timeoutOps;
			}

			AssertEx.logic("mTimeout=" + mTimeout, mTimeout > 0);

			// time check
			for (int i = 0; i < mReqs.size(); i++) {
				ReqInfo reqInfo = mReqs.valueAt(i);
				if (null != reqInfo) {
					if (0 != reqInfo.startTicks) {
						long dif = System.currentTimeMillis() - reqInfo.startTicks;
						if ((int) dif >= mTimeout) {
							int opType = mReqs.keyAt(i);
							// Overdue op types are OR-ed together; if recv and send are both
							// overdue the result is 1|4 = 5.
							timeoutOps |= opType;

							LogEx.w(tag(), "dev " + this + " timeout ops: " + timeoutOps);
						}
					}
				}
			}
		}

		return timeoutOps;
	}

	// 返回值：仍在进行中的操作；= 0，所有已开始的操作均完成
	public final int onNioReqFinish (int doneOps, boolean isReqTimeout) {

		// 如执行到这里，表明NIO线程尝试执行这些NIO操作，但是未完成或者完成（成功或失败），未完成的内容仍然需要继续。
		// 己完成的内容，需要回调通知
		AssertEx.logic(0 != doneOps);
		int pendingOps = 0;
		synchronized (mLocker) {
			for (int i = 0; i < mReqs.size(); i++) {
				ReqInfo req = mReqs.valueAt(i);

				if (null == req) {
					continue;
				}

				// Such requests count as neither done nor pending.
				if (0 == req.startTicks) {
					// NIO操作还未开始
					continue;
				}

				int opType = mReqs.keyAt(i);
				if (0 != (doneOps & opType)) {
					// Each matched bit is cleared, so the final assert confirms that every
					// reported op matched a started request.
					doneOps &= ~opType;

					// 阻塞NIO操作有结果，撤销相关标记，以便于重置这个对象，及其它操作使用
					mReqs.put(opType, (ReqInfo) null);

					if (mDevOK) {
						NioOpRet ret = new NioOpRet();
						// An unfinished result re-commits the op, which passes commitNioReq's
						// assert because the slot was just nulled; the lock is reentrant for the
						// nested synchronized block.
						performNioOp(opType, isReqTimeout, ret);

						NioOpRet.NioOpStat stat = ret.getOpStat();
						if (NioOpRet.NioOpStat.unfinished == stat) {
							// 未完成，继续后续尝试
							commitNioReq(opType);
						} else {

							if (NioOpRet.NioOpStat.failed == stat) {
								LogEx.w(tag(), "performNioOp " + opType + " failed");
								// The failed result is still passed to the listener below.
								mDevOK = false;
							} else if (NioOpRet.NioOpStat.succ != stat) {
								AssertEx.logic(false);
							}

							// 通知监听者
							mListener.onNioOpComplete_nioThread(opType, ret);
						}
					} else {
						LogEx.w(tag(), "device error, cannot perform NIO op: " + opType);
					}
				} else {
					// Started ops missing from doneOps stay in flight; for example, with recv and
					// send started and doneOps 4, the method returns 1.
					pendingOps |= opType;
				}
			}

			AssertEx.logic(0 == doneOps);
		}

		return pendingOps;
	}
    
	// 返回值：
	// 所有开始了的操作
	public final int onNioReqStart () {
		int readyKeys = 0;
		synchronized (mLocker) {
			for (int i = 0; i < mReqs.size(); i++) {
				ReqInfo req = mReqs.valueAt(i);
				if (null == req) {
					continue;
				}

				if (0 != req.startTicks) {
					// 己经被开始的操作（例如己经在处理中），不需重复开始
					continue;
				}

				// 设定状态
				readyKeys |= mReqs.keyAt(i);

				// The stamp marks the op as started, so later calls skip it, and it also starts
				// the timeout clock.
				req.startTicks = System.currentTimeMillis();
				initNioOp(mReqs.keyAt(i));
			}
		}

		return readyKeys;
	}

	public abstract void performNioOp (int opType, boolean isReqTimeout, NioOpRet result);

	public final void setNioDevListener (INioDevListener listener) {
		AssertEx.logic(null != listener);
		synchronized (mLocker) {
			AssertEx.logic(null == mListener);
			mListener = listener;
		}
	}

	public final void setTimeout (int timeout) {
		LogEx.i(tag(), "timeout: " + timeout);

		AssertEx.logic("timeout value should be positive value, ", timeout >= 0);
		// The timeout is given in seconds (0 to 180) and stored in milliseconds; 0 turns off
		// timeout checks.
		AssertEx.logic("timeout valud should not be bigger than 180 seconds", timeout <= (180));
		synchronized (mLocker) {
			mTimeout = timeout * 1000;
		}
	}
}
