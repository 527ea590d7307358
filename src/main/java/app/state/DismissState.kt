/*
 * Sealed type with one object case, Dismissed, carrying no data.
 */
package app.state

sealed class DismissState {
    object Dismissed : DismissState()
}
