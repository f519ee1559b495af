/*
 * Abstract class that extends PurchaseHelper and adds no members.
 */
package app.worker

abstract class PurchaseHelperBase : PurchaseHelper()
