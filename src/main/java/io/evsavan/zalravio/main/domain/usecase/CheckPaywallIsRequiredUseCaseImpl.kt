/*
 * Decides whether to show the paywall. It does so only when no deeplink is saved, the paywall was
 * never shown or was last shown over a day ago, and the user is not premium. The checks
 * short-circuit in that order, so later ones are skipped once one fails.
 */
package io.evsavan.zalravio.main.domain.usecase

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.deeplink.domain.repository.IDeeplinkRepository
import java.util.Date
import javax.inject.Inject

class CheckPaywallIsRequiredUseCaseImpl @Inject constructor(
    private val deeplinkRepository: IDeeplinkRepository,
    private val sharedPrefs: ISharedPrefWrapper,
    private val purchasePublisher: ISubscriptionPublisher
): CheckPaywallIsRequiredUseCase {

    companion object {
        /**
         * Equals 86,400,000 ms, which fits in an Int and is compared against a Long difference.
         */
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000
    }

    override fun invoke(): Boolean {
        return deeplinkRepository.getSavedDeeplink().value == null &&
                isPaywallShouldBeShowedByDate() &&
                !purchasePublisher.isUserPremium()
    }

    private fun isPaywallShouldBeShowedByDate(): Boolean {
        val paywallShownDate = sharedPrefs.getPaywallShownDate()
        // A stored date of zero or less counts as never shown, so the paywall is allowed.
        return if (paywallShownDate > 0) {
            val currentDate = Date().time
            (currentDate - paywallShownDate) > ONE_DAY_MILLIS
        } else {
            true
        }
    }
}
