/*
 * Declares a task callback that receives the completed Task, plus a cancel operation.
 */
package app.tasks;

import com.huawei.hmf.tasks.Task;

public interface Task3<TResult> {
    void onComplete(final Task<TResult> task);
    void cancel();
}
