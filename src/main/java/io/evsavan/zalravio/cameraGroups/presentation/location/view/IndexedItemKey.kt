/*
 * Builds a list key for an index by passing the index and items[index] to key; an out-of-range
 * index throws.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

private class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
