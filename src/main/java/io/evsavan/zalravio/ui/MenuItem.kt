/*
 * A menu entry with a key, a title and an enabled flag; toString returns the title, so it displays
 * as its title.
 */
package io.evsavan.zalravio.ui

data class MenuItem(
    val key: String,
    val title: String,
    val enabled: Boolean = true
) {
    override fun toString(): String = title
}
