/*
 * Maps a list index to a key by applying key to items[index].
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

class ItemKeyByIndex(
    val key: (Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
