/*
 * Holds one feature's headline and detail text for the main paywall.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel.models

data class PremiumFeatureNew(
    val primaryText: String,
    val secondaryText: String
)
