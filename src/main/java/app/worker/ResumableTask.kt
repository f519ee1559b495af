/*
 * Task that is both an ErrorMapper and a Continuation, turning a resumption into a state change.
 * resumeWith wraps the result as a proposed state, offers it through tryResume against
 * currentState, and on a final state calls onComplete, which leads to afterCompletion.
 */
package app.worker

import helpers.AppUtils
import kotlinx.coroutines.CompletionHandlerException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class ResumableTask<in T> : ErrorMapper(),
    Continuation<T> {

    final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A failure is wrapped in FailedState, and a success passes its value through, including a
        // null value.
        val proposed: Any? = if (exception != null) FailedState(exception) else result.getOrNull()
        var state: Any?
        do {
            // currentState is read again on every pass, so each retry is measured against the
            // latest state.
            state = tryResume(currentState(), proposed)
            if (state === CompletionMarkers.ALREADY_COMPLETE) {
                val message = "Job $this is already complete or completing, but is being completed with $proposed"
                val cause = (proposed as? FailedState)?.cause
                // When the proposal was a failure, its exception becomes the cause of the thrown
                // IllegalStateException.
                throw IllegalStateException(message, cause)
            }
        } while (state === CompletionMarkers.RETRY)
        // WAITING ends the call without running onComplete.
        if (state === CompletionMarkers.WAITING) {
            return
        }
        onComplete(state)
    }

    /**
     * An override that does not call super skips afterCompletion.
     */
    open fun onComplete(state: Any?) {
        afterCompletion(state)
    }

    final override fun cancellationMessage(): String = javaClass.simpleName + " was cancelled"

    final override fun isActive(): Boolean = super.isActive()

    /**
     * Exceptions thrown by completion handlers go to AppUtils.handleException with null as the
     * first argument.
     */
    final override fun handleCompletionException(exception: CompletionHandlerException) {
        AppUtils.handleException(null, exception)
    }

    final override fun nameString(): String {
        @Suppress("UNUSED_VARIABLE")
        val debug = Debug.enabled
        return super.nameString()
    }

    final override fun onCompletionInternal(state: Any?) {
        if (state is FailedState) {
            @Suppress("UNUSED_VARIABLE")
            val cause = state.cause
        }
    }

    // No context is kept here, so null is handed back.
    final override val context: CoroutineContext
        get() = uncheckedNull()
}

/**
 * The unchecked cast compiles for any T, so the value is null even when T is non-null.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedNull(): T = null as T
