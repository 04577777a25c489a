/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
