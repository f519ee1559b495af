/*
 * Creates a Task when constructed and forwards setResult and setException to it, so the
 * producer completes the task that consumers read from the public field.
 */
package app.tasks;

import com.huawei.hmf.tasks.Task;

public final class TaskCompletionSource<TResult> {
    public final Task<TResult> task;

    public TaskCompletionSource() {
        this.task = new Task<>();
    }

    public final void setResult(TResult result) {
        task.setResult(result);
    }

    public final void setException(Exception exc) {
        task.setException(exc);
    }
}
