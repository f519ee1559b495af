/*
 * Disposable handle that takes a Throwable through handle and returns a Boolean.
 */
package app.worker

interface ErrorHandler : DisposableHandle {

    fun handle(cause: Throwable): Boolean
}
