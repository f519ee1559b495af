/*
 * Declares a continuation whose call returns an untyped Object and may throw.
 */
package app.tasks;

public interface Continuation2<TResult, TContinuationResult> {
    Object call() throws Exception;
}
