/*
 * Base for list entries; holds only an immutable enabled flag.
 */
package app.license

abstract class BaseItem(val enabled: Boolean)
