/*
 * Adds a separate cancel flag to AsyncTask so that a cancelled task never reaches its result
 * handler. Callers cancel through new_cancel, and subclasses put their result handling in
 * new_onPostExecute. onPostExecute then routes to that handler or to onCancelled, depending on the
 * flag.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *   android中的AsyncTask类在一些极端情况下讲目标线程阻塞了，
 * 但是并没有真正cancel，导致onPostExecute被回调了。
 * 本类通过限制onPostExecute的回调，就是cancel不生效。
 *   主要原因如下：
 *	cancel并不能保证真正起效。
 *	如果task已经开始执行doInBackground方法，
 *		将无法阻止onPostExecute被回调（除非外部工作线程在处理）。
 *  在这种情况下，我们保证onCanncelled方法真的被回调。
 */
public abstract class AsyncTask_fixAndroidBug<Params, Progress, Result>
		extends AsyncTask<Params, Progress, Result> {

	private final AtomicBoolean mCancelled = new AtomicBoolean();

	private String tag() {
		return LogEx.tag(this);
	}

	public final boolean new_cancel(boolean mayInterruptIfRunning) {
		// The flag is set before cancel runs, so a post-execute that is already queued still sees
		// the task as cancelled.
		mCancelled.set(true);
		return cancel(mayInterruptIfRunning);
	}

	public final boolean new_isCancelled() {
		return mCancelled.get();
	};

	abstract protected void new_onPostExecute(Result result);

	@Deprecated
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Result result) {
		if (mCancelled.get()) {
			LogEx.e(tag(), "task has been cancelled yet");
			// onCancelled(Result) exists only from API 11, the level just above GINGERBREAD_MR1;
			// older systems get the no-argument form.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				onCancelled(result);
			} else {
				onCancelled();
			}
		} else {
			new_onPostExecute(result);
		}
	}
}
