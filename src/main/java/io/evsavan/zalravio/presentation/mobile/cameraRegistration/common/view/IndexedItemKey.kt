/*
 * Turns an item-to-key function into an index-based one over a fixed item list.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

private class IndexedItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
