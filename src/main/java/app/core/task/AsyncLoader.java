package app.core.task;

import com.sysazo.downloader.BrowserApplication;

/**
 * Runs a callback's background work on the app executor and hands its result to the callback on
 * the main thread. The callers name the same steps differently, so every form they use is here:
 * getInstance()/get(), execute()/submit(), doInBackground()/loadData(), and
 * onPostExecute()/onResult()/onSuccess() for the completion.
 */
public class AsyncLoader {

    private static final AsyncLoader INSTANCE = new AsyncLoader();

    public static AsyncLoader getInstance() {
        return INSTANCE;
    }

    public static AsyncLoader get() {
        return INSTANCE;
    }

    /** Starts the callback: background work on BrowserApplication.executor, completion on the main thread. */
    public <T> void execute(final AsyncTaskCallback<T> callback) {
        BrowserApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                final T result = callback.doInBackground();
                BrowserApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(result);
                    }
                });
            }
        });
    }

    public <T> void submit(AsyncTaskCallback<T> callback) {
        execute(callback);
    }

    /**
     * One job for the loader. Override doInBackground (or loadData) for the work and one of the
     * completion methods for the result; each default passes on to the next name.
     */
    public abstract static class AsyncTaskCallback<T> {

        /** Runs on a worker thread. */
        public T doInBackground() {
            return loadData();
        }

        public T loadData() {
            return null;
        }

        /** Runs on the main thread with doInBackground's result. */
        public void onPostExecute(T result) {
            onResult(result);
        }

        public void onResult(T result) {
            onSuccess(result);
        }

        public void onSuccess(T result) {
        }
    }
}
