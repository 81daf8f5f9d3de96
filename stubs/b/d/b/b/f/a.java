package b.d.b.b.f;

/**
 * Stand-in for the Play services task Continuation (not served by any registry here): makes the
 * next value from a completed task.
 */
public interface a<TResult, TContinuationResult> {

    TContinuationResult a(h<TResult> task) throws Exception;
}
