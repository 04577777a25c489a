/*
 * Serves as a key function that ignores its item and always returns null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private object DashboardContentNullItemKey : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}
