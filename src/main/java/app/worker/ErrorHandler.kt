/*
 * Disposable handle that takes a Throwable through handle and returns a Boolean.
 */
package app.worker

import kotlinx.coroutines.DisposableHandle

interface ErrorHandler : DisposableHandle {

    fun handle(cause: Throwable): Boolean
}
