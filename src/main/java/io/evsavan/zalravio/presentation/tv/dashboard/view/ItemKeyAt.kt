/*
 * Turns an item key function into an index-based key lookup over items.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
