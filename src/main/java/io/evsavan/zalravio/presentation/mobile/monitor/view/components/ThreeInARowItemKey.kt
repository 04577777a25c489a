/*
 * Turns a key function that takes an item into one that takes an index; an index outside items
 * throws.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

internal class ThreeInARowItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
