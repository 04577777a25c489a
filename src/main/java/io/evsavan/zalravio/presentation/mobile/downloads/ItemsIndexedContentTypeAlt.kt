/*
 * Reads items[index], then gives null as the content type for every index.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

private class ItemsIndexedContentTypeAlt(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
