package b.d.b.b.f;

/**
 * Stand-in for the Play services OnCompleteListener (not served by any registry here), under the
 * name the code uses: told when a task has completed, successfully or not.
 */
public interface c_2<TResult> {

    void a(h<TResult> task);
}
