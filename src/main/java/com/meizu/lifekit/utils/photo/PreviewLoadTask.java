/*
 * Runs one background load for an AsyncDataLoader and reports the outcome back to it.
 * doInBackground calls the loader's onLoadInBackground, and the main-thread callbacks hand the
 * result to dispatchOnLoadComplete or dispatchOnCancelled. As a Runnable it can also be posted to
 * make the loader run its pending task.
 */
package com.meizu.lifekit.utils.photo;

import android.os.AsyncTask;
import android.os.OperationCanceledException;

import java.util.concurrent.CountDownLatch;

final class PreviewLoadTask extends AsyncTask<Void, Void, Object> implements Runnable {
    final AsyncDataLoader loader;
    boolean pending;
    private final CountDownLatch finished = new CountDownLatch(1);

    PreviewLoadTask(AsyncDataLoader loader) {
        this.loader = loader;
    }

    protected Object runLoad(Void[] params) {
        try {
            return this.loader.onLoadInBackground();
        } catch (OperationCanceledException e) {
            // Cancellation raised by the load ends quietly with null only when this task was
            // cancelled; otherwise the exception propagates.
            if (!isCancelled())
                throw e;
        }

        return null;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return runLoad(params);
    }

    protected void onCancelled(Object result) {
        try {
            this.loader.dispatchOnCancelled(this, result);
            return;
        } finally {
            // Counted down in finally so the latch opens even if the dispatch throws.
            this.finished.countDown();
        }
    }

    protected void onPostExecute(Object result) {
        try {
            this.loader.dispatchOnLoadComplete(this, result);
            return;
        } finally {
            this.finished.countDown();
        }
    }

    public void run() {
        this.pending = false;
        this.loader.executePendingTask();
    }
}
