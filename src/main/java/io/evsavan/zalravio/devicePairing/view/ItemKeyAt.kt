/*
 * Same adapter for keys: an index maps to the key of items[index].
 */
package io.evsavan.zalravio.devicePairing.view

private class ItemKeyAt(
	private val key: (Any?) -> Any,
	private val items: List<Any?>
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(items[index])
}
