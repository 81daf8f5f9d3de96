package b.d.b.b.f;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Play services Task (not served by any registry here), under the name the code
 * imports. Every task is already complete when it is made: it holds either a result or the
 * exception that ended it, and continuations and listeners run at once on the calling thread (the
 * executor argument is not used).
 */
public class h<TResult> {

    public final TResult result;
    public final Exception exception;

    /**
     * A task that succeeded with result when exception is null, and failed with exception
     * otherwise.
     */
    public h(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * isSuccessful.
     */
    public boolean d() {
        return exception == null;
    }

    /**
     * continueWithTask: returns the task the continuation makes from this one. An exception thrown
     * by the continuation gives a failed task.
     */
    @SuppressWarnings("unchecked")
    public <R> h<R> b(Executor executor, a<? super TResult, h<R>> continuation) {
        try {
            return ((a<TResult, h<R>>) continuation).a(this);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /**
     * onSuccessTask: on success, the task the continuation makes from the result; on failure, a
     * task failed with the same exception.
     */
    public <R> h<R> a(g<? super TResult, R> continuation) {
        if (!d()) {
            return new h<>(null, exception);
        }
        try {
            return continuation.a(result);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /**
     * addOnCompleteListener: the task is complete, so the listener is called at once.
     */
    public h<TResult> a(c_2<TResult> listener) {
        listener.a(this);
        return this;
    }
}
