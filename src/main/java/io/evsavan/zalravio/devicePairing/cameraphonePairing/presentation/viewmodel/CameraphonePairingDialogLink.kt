/*
 * Pairs a CameraphonePairingDialogState with an optional analytics FAQ type, which defaults to
 * null.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel

import io.evsavan.zalravio.analytics.events.addcamera.AnalyticsFaqType

data class CameraphonePairingDialogLink(
    val state: CameraphonePairingDialogState,
    val faqType: AnalyticsFaqType? = null,
)
