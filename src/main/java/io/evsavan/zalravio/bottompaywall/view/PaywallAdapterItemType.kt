/*
 * Defines the kinds of rows a paywall list can show: title or subtitle text, a feature with two
 * texts, or a drawable image.
 */
package io.evsavan.zalravio.bottompaywall.view

sealed class PaywallAdapterItemType {
    data class Title(val text: String): PaywallAdapterItemType()

    data class Subtitle(val text: String): PaywallAdapterItemType()

    data class Feature(val primary: String, val secondary: String): PaywallAdapterItemType()

    data class Image(@androidx.annotation.DrawableRes val imageRes: Int): PaywallAdapterItemType()
}
