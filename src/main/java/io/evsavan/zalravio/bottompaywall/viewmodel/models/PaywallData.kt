/*
 * Describes one paywall variant's content: Main carries a title and feature list, while Storage
 * and Hd each carry an image and two texts.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel.models

import androidx.annotation.DrawableRes

sealed class PaywallData {
    data class Main(val title: String, val features: List<PremiumFeatureNew>) : PaywallData()

    data class Storage(
        @DrawableRes val imageRes: Int,
        val primaryText: String,
        val secondaryText: String
    ) : PaywallData()

    data class Hd(
        @DrawableRes val imageRes: Int,
        val primaryText: String,
        val secondaryText: String
    ) : PaywallData()
}
