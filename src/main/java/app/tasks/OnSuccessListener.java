/*
 * Declares a callback that receives a TResult through onSuccess.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
