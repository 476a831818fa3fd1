/* Stand-in for the outside helper library's async task (not served): doInBackground on a worker,
 * then onPostExecute(result, error) on the main thread. */
package com.lib.util.async;

import android.os.AsyncTask;

public abstract class SimpleTask {
    private final Worker worker = new Worker();

    protected abstract Object doInBackground() throws Exception;

    protected void onPostExecute(Object result, Exception error) {
    }

    protected void onProgressUpdate() {
    }

    protected final void publishProgress(Object... values) {
        worker.progress(values);
    }

    public final void execute(Object... params) {
        worker.execute(params);
    }

    private final class Worker extends AsyncTask<Object, Object, Object> {
        private Exception error;

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return SimpleTask.this.doInBackground();
            } catch (Exception e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            SimpleTask.this.onProgressUpdate();
        }

        @Override
        protected void onPostExecute(Object result) {
            SimpleTask.this.onPostExecute(result, error);
        }

        void progress(Object... values) {
            publishProgress(values);
        }
    }
}
