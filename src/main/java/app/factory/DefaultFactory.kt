/*
 * Factory whose final createTarget always returns a new DefaultTarget, so subclasses cannot
 * replace it.
 */
package app.factory

import app.base.BaseFactory
import app.target.Target
import app.target.impl.DefaultTarget

open class DefaultFactory : BaseFactory() {
    final override fun createTarget(): Target {
        return DefaultTarget()
    }
}
