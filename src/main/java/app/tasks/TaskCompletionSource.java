/*
 * Creates a TaskImpl when constructed and forwards setResult and setException to it, so the
 * producer completes the task that consumers read from the public field.
 */
package app.tasks;

import taskimpl.TaskImpl;

public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        this.task = new TaskImpl<>();
    }

    public final void setResult(TResult result) {
        TaskImpl<TResult> impl = task;
        impl.setResult(result);
    }

    public final void setException(Exception exc) {
        TaskImpl<TResult> impl = task;
        impl.setException(exc);
    }
}
