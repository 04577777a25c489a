/*
 * Adapts an item-based contentType function to an index-based one by looking up items[i] first.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

class ItemContentTypeAt(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return  contentType(items[i])
    }
}
