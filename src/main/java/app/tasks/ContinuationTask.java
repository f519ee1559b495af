/*
 * Declares a continuation that returns a raw Task and may throw.
 */
package app.tasks;

import com.huawei.hmf.tasks.Task;

public interface ContinuationTask<TResult, TContinuationResult> {

    Task continueWith() throws Exception;
}
