/*
 * Declares a listener that receives a Task2 through onComplete.
 */
package app.tasks;

public interface OnCompleteListener2<TResult> {
    void onComplete(final Task2<TResult> task);
}
