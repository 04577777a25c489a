/*
 * Holds one radio option identified by key; toString returns only the title.
 */
package io.evsavan.zalravio.ui.component

data class RadioGroupItem(
    val key: String,
    val title: String,
    val enabled: Boolean = true
) {
    override fun toString(): String = title
}
