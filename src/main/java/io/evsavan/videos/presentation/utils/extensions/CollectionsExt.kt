/*
 * Copy-and-mutate helper that edits a mutable copy and leaves the receiver list unchanged.
 */
package io.evsavan.videos.presentation.utils.extensions

fun <T> List<T>.copy(mutatorBlock: (list: MutableList<T>) -> Unit): List<T> {
    val list = this.toMutableList()
    mutatorBlock(list)
    return list
}
