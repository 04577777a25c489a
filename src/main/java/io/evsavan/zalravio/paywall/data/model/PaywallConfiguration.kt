/*
 * Holds the content a paywall is built from: optional title and trial text plus the feature type,
 * slides, reviews and features that FeatureConfiguration requires.
 */
package io.evsavan.zalravio.paywall.data.model

import io.evsavan.zalravio.paywall.presentation.viewmodel.FeatureConfiguration
import io.evsavan.zalravio.warmup.data.PremiumFeatureResponse
import io.evsavan.zalravio.warmup.data.WarmUpFeatureType
import io.evsavan.zalravio.warmup.data.WarmUpReview

data class PaywallConfiguration(
  val closeDelay: Int = 3,
  val title: String?,
  val trial: String?,
  override val featureType: WarmUpFeatureType?,
  override val slides: List<PremiumFeatureResponse>?,
  override val reviews: List<WarmUpReview>?,
  override val features: List<PremiumFeatureResponse>?
) : FeatureConfiguration
