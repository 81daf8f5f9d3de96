package b.d.b.b.f;

/**
 * Stand-in for the Play services SuccessContinuation (not served by any registry here): makes the
 * next task from a successful task's result.
 */
public interface g<TResult, TContinuationResult> {

    h<TContinuationResult> a(TResult result) throws Exception;
}
