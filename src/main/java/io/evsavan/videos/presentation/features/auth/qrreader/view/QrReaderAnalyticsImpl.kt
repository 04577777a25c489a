/*
 * Reports the QR reader's pairing lifecycle to ZalravioAnalytics, with one event each for a
 * pairing request, its success, its failure and a skip. The success and failure events are tagged
 * with the QR code type, while the request and skip events carry no type.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderAnalytics
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.BaseCodeEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingRequestFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingRequestSuccessfulEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingRequestedEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingSkippedEvent

class QrReaderAnalyticsImpl : QrReaderAnalytics {

    override fun logOnStartPairing(pairId: String) {
        // Each call fetches the shared analytics instance through getInstance rather than holding
        // a reference to it.
        ZalravioAnalytics.getInstance().logEvent(
            PairingRequestedEvent()
        )
    }

    override fun logSuccessParing() {
        ZalravioAnalytics.getInstance().logEvent(
            PairingRequestSuccessfulEvent(BaseCodeEvent.Type.QR)
        )
    }

    override fun logFailurePairing() {
        ZalravioAnalytics.getInstance().logEvent(
            PairingRequestFailedEvent(BaseCodeEvent.Type.QR)
        )
    }

    override fun logSkipButtonPressed() {
        ZalravioAnalytics.getInstance().logEvent(PairingSkippedEvent())
    }
}
