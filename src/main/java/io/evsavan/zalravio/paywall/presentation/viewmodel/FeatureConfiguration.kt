/*
 * Defines the nullable paywall content (feature type, slides, reviews, features) that
 * implementations such as PaywallConfiguration supply.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel

import io.evsavan.zalravio.warmup.data.PremiumFeatureResponse
import io.evsavan.zalravio.warmup.data.WarmUpFeatureType
import io.evsavan.zalravio.warmup.data.WarmUpReview

interface FeatureConfiguration {
  val featureType: WarmUpFeatureType?
  val slides: List<PremiumFeatureResponse>?
  val reviews: List<WarmUpReview>?
  val features: List<PremiumFeatureResponse>?
}
