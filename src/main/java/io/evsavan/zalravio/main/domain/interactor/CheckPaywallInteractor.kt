/*
 * Decides whether the paywall should be shown. It returns true only when no deeplink is saved, at
 * least a day has passed since the last recorded showing, and the user is not premium.
 */
package io.evsavan.zalravio.main.domain.interactor

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
import java.util.Date
import javax.inject.Inject

class CheckPaywallInteractor @Inject constructor(
    private val deeplinkRepository: IDeeplinkRepository,
    private val sharedPrefs: ISharedPrefWrapper,
    private val purchasePublisher: ISubscriptionPublisher
) : ICheckPaywallInteractor {
    override fun isNeedToShowPaywall(): Boolean {
        // The checks short-circuit left to right, so the stored date and the premium status are
        // read only when no deeplink is pending.
        return deeplinkRepository.getSavedDeeplink().value == null && isPaywallShouldBeShowedByDate() && !purchasePublisher.isUserPremium()
    }

    private fun isPaywallShouldBeShowedByDate(): Boolean {
        return sharedPrefs.getPaywallShownDate()
            .takeIf {
                // A stored date of zero or less counts as never shown, and the `?: true` falls
                // through to showing the paywall.
                it > 0
            }?.let {
                // The comparison is strict. A date shown 25 hours ago gives 90,000,000 >
                // 86,400,000, which is true. A difference of exactly 86,400,000 gives false.
                if (Date().time - it > ONE_DAY_MILLIS) {
                    return@let true
                }

                false
            } ?: true
    }

    companion object {
        const val ONE_DAY_MILLIS = 24 * 3_600_000
    }
}
