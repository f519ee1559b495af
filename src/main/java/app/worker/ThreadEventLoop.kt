/*
 * Event loop bound to the given thread, which eventThread returns.
 */
package app.worker

class ThreadEventLoop(
    val thread: Thread
) : EventLoopBase() {

    override fun eventThread(): Thread = thread
}
