/*
 * Maps a list index to a key by applying key to items[index]; an out-of-range index throws.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
