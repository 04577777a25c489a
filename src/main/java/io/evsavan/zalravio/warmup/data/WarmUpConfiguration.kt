/*
 * Warm-up screen settings exposed through FeatureConfiguration. Every field is nullable, so any of
 * them may be absent.
 */
package io.evsavan.zalravio.warmup.data

import io.evsavan.zalravio.paywall.presentation.viewmodel.FeatureConfiguration

data class WarmUpConfiguration(
    override val featureType: WarmUpFeatureType?,
    override val slides: List<PremiumFeatureResponse>?,
    override val reviews: List<WarmUpReview>?,
    override val features: List<PremiumFeatureResponse>?
): FeatureConfiguration
