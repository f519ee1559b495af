/*
 * Declares a task callback that receives the completed Task2, plus a cancel operation.
 */
package app.tasks;

public interface Task3<TResult> {
    void onComplete(final Task2<TResult> task);
    void cancel();
}
