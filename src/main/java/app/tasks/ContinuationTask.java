/*
 * Declares a continuation that returns a raw Task2 and may throw.
 */
package app.tasks;

public interface ContinuationTask<TResult, TContinuationResult> {

    Task2 continueWith() throws Exception;
}
