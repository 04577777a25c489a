/*
 * Derives each item's key from its index and entry via the key function.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

private class ItemsIndexedKeyAlt(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
