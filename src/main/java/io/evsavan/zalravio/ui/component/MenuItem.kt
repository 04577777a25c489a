/*
 * Holds one menu entry identified by key; toString returns only the title instead of the
 * data-class form listing every field.
 */
package io.evsavan.zalravio.ui.component

data class MenuItem(
    val key: String,
    val title: String,
    val enabled: Boolean = true
) {
    override fun toString(): String = title
}
