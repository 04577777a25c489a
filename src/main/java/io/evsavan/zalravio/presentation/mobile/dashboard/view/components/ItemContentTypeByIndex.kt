/*
 * Maps a list index to its item's content type by applying contentType to items[index].
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

class ItemContentTypeByIndex(
    val contentType: (Any) -> Any?,
    val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
