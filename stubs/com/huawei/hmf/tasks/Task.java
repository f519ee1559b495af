// Stand-in for Huawei HMF tasks (not served here): a task that hands its result or its failure to the listeners on the main looper.
// Its listener types are the app's own copy of the HMF ones (app.tasks); app.tasks.TaskCompletionSource completes one later.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;

public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private TResult result;
    private Exception exception;
    private boolean complete;

    /** A task completed later by setResult or setException. */
    public Task() {}

    /** A task that succeeded with result when exception is null, else one that failed with exception. */
    public Task(TResult result, Exception exception) {
        complete(result, exception);
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable listener : waiting) post(listener);
        waiting.clear();
    }

    private void whenComplete(Runnable listener) {
        if (complete) post(listener);
        else waiting.add(listener);
    }

    private static void post(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> { if (exception == null) listener.onSuccess(result); });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }
}
