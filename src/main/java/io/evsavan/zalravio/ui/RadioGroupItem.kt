/*
 * Describes one radio option: the key used to match the selection, its label, and whether it can
 * be clicked.
 */
package io.evsavan.zalravio.ui

data class RadioGroupItem(
    val key: String,
    val title: String,
    val enabled: Boolean = true,
) {
    override fun toString(): String = title
}
