/*
 * Turns a per-item key function into an index lookup over the given list, and an index outside the
 * list throws.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private class DashboardContentItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
