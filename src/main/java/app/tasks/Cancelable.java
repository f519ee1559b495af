/*
 * Declares an empty marker interface that has no methods.
 */
package app.tasks;

public interface Cancelable {
}
