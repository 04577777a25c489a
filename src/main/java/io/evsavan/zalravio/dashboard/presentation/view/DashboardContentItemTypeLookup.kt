/*
 * Turns a per-item content-type function into an index lookup over the given list, and an index
 * outside the list throws.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private class DashboardContentItemTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
