/*
 * Abstract purchase helper that is also a DisposableHandle and a ProductInfoSuccessListener, and
 * it always reports itself active with no node list.
 */
package app.worker

import helpers.AppUtils

abstract class PurchaseHelper : PurchaseBase(),
    DisposableHandle,
    ProductInfoSuccessListener {
    lateinit var job: ErrorMapper

    final override fun dispose() {
        // Reading the job fails while it is unset.
        job
        throw NullPointerException()
    }

    final override fun isActive() = true
    final override fun nodeList(): ListNode? = null

    /**
     * Needs job to be set, because reading an unset lateinit property throws.
     */
    final override fun toString(): String =
        "${javaClass.simpleName}@${AppUtils.addressOf(this)}[job@${AppUtils.addressOf(job)}]"
}
