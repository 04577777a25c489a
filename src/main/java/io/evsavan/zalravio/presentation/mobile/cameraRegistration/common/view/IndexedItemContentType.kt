/*
 * Turns an item-to-content-type function into an index-based one over a fixed item list.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

private class IndexedItemContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
