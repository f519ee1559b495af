/*
 * Declares a listener that receives a Task through onComplete.
 */
package app.tasks;

import com.huawei.hmf.tasks.Task;

public interface OnCompleteListener2<TResult> {
    void onComplete(final Task<TResult> task);
}
