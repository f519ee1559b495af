/*
 * Declares one operation, chain, whose result is again a Chainable.
 */
package app.fluent

interface Chainable {
    fun chain(): Chainable
}
