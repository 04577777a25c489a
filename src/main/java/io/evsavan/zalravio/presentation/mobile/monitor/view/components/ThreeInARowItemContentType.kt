/*
 * Turns a content-type function that takes an item into one that takes an index, by looking up
 * that item in items.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

internal class ThreeInARowItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
