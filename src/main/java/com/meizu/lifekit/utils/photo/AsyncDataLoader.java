/*
 * A Loader that runs loadInBackground on an AsyncTask (PreviewLoadTask). A new forceLoad cancels
 * the running task; a result from a task that is no longer current is handed to onCanceled
 * instead of being delivered.
 */
package com.meizu.lifekit.utils.photo;

import android.content.Context;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncDataLoader<D> extends Loader<D> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    volatile PreviewLoadTask task;
    volatile PreviewLoadTask cancellingTask;

    public AsyncDataLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    protected D onLoadInBackground() {
        return loadInBackground();
    }

    public void cancelLoadInBackground() {
    }

    public void onCanceled(D data) {
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        cancelLoad();
        task = new PreviewLoadTask(this);
        executePendingTask();
    }

    @Override
    protected boolean onCancelLoad() {
        PreviewLoadTask current = task;
        if (current == null) {
            return false;
        }
        task = null;
        if (current.pending) {
            current.pending = false;
            handler.removeCallbacks(current);
            return false;
        }
        if (cancellingTask != null) {
            return false;
        }
        boolean cancelled = current.cancel(false);
        if (cancelled) {
            cancellingTask = current;
            cancelLoadInBackground();
        }
        return cancelled;
    }

    void executePendingTask() {
        PreviewLoadTask current = task;
        if (cancellingTask == null && current != null) {
            if (current.pending) {
                current.pending = false;
                handler.removeCallbacks(current);
            }
            current.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchOnCancelled(PreviewLoadTask finished, Object data) {
        onCanceled((D) data);
        if (cancellingTask == finished) {
            rollbackContentChanged();
            cancellingTask = null;
            deliverCancellation();
            executePendingTask();
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchOnLoadComplete(PreviewLoadTask finished, Object data) {
        if (task != finished) {
            dispatchOnCancelled(finished, data);
        } else if (isAbandoned()) {
            onCanceled((D) data);
        } else {
            commitContentChanged();
            task = null;
            deliverResult((D) data);
        }
    }
}
