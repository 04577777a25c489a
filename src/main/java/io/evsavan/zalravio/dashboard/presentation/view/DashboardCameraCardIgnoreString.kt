/*
 * A stateless singleton: every use shares one instance, and the argument is never read.
 */
package io.evsavan.zalravio.dashboard.presentation.view

/**
 * Accepts a string and discards it, for callers that need a string callback.
 */
private object DashboardCameraCardIgnoreString : (String) -> Unit {
    override fun invoke(ignore: String) = Unit
}
