/*
 * Suggests top-up amounts from billing plans, upcoming invoices, the subscription map and the
 * account balance, recomputed on each emission once all four have emitted. With no billing plans,
 * or when no source gives a primary amount, it emits the three defaults. Otherwise one priority
 * amount is put in front of them, chosen from a negative balance first, then invoices, then active
 * subscriptions.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.data.model.SubscriptionState
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetSuggestedTopUpAmountsUseCaseImpl @Inject constructor(
    private val billingFacade: BillingFacade,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
    private val subscriptionDataSource: SubscriptionDataSource,
    private val accountBalanceProvider: AccountBalanceProvider,
) : GetSuggestedTopUpAmountsUseCase {

    override fun invoke(): Flow<ImmutableList<BigDecimal>> = combine(
        billingFacade.getBillingPlans(),
        upcomingInvoicesProvider.invoices,
        subscriptionDataSource.getSubscriptionsMapFlow(),
        accountBalanceProvider.accountBalance,
    ) { billingPlans, upcomingInvoices, activeSubscriptions, accountBalance ->
        if (billingPlans.isEmpty()) {
            return@combine DEFAULT_AMOUNTS
        }
        val balance = accountBalance?.amount.toBigDecimalOrZero()
        // A negative balance takes precedence, then upcoming invoices, then active subscriptions
        val primaryAmount = when {
            // A debt is suggested as its positive size, so -250.5 becomes 250.5.
            balance < BigDecimal.ZERO -> balance.abs()

            // Needs a non-null invoice object with at least one item.
            upcomingInvoices.hasUpcomingInvoices() -> upcomingInvoices.resolveInvoiceAmount()

            // This check passes only when at least one subscription is Active.
            activeSubscriptions.hasActiveSubscriptions() -> {
                activeSubscriptions.sumActiveSubscriptions()
            }

            else -> return@combine DEFAULT_AMOUNTS
        }
        buildWithPriority(primaryAmount)
    }

    private fun UpcomingInvoices?.hasUpcomingInvoices(): Boolean =
        this?.items?.isNotEmpty() == true

    private fun UpcomingInvoices?.resolveInvoiceAmount(): BigDecimal {
        this ?: return BigDecimal.ZERO

        // A zero invoice balance, compared ignoring scale, falls back to the total, so a balance
        // of 0.00 and a total of 1200 give 1200.
        return if (balance.compareTo(BigDecimal.ZERO) == 0) total else balance
    }

    private fun Map<*, *>.hasActiveSubscriptions(): Boolean {
        // Values are safe-cast because the map's value type is a star projection here, and
        // non-Subscription values count as inactive.
        return this.values.any { (it as? Subscription)?.state == SubscriptionState.Active }
    }

    /**
     * Sums the prices of Active subscriptions only, counting a null price as zero, and an empty
     * map gives zero.
     */
    private fun Map<*, Subscription>.sumActiveSubscriptions(): BigDecimal {
        return this.values.asSequence()
            .filter { it.state == SubscriptionState.Active }
            .map { it.plan.price.toBigDecimalOrZero() }
            .fold(BigDecimal.ZERO) { acc, value -> acc.add(value) }
    }

    private fun buildWithPriority(
        amount: BigDecimal,
    ): ImmutableList<BigDecimal> {
        // stripTrailingZeros can give an exponent form, so 1200.00 becomes a value whose toString
        // prints 1.2E+3.
        val priority = amount.stripTrailingZeros()
        // Duplicates are not removed, so a priority equal to a default repeats it in the list.
        return (listOf(priority) + DEFAULT_AMOUNTS).toPersistentList()
    }

    companion object {
        /**
         * Fallback suggestions, also appended after every priority amount.
         */
        private val DEFAULT_AMOUNTS: ImmutableList<BigDecimal> = persistentListOf(
            BigDecimal.valueOf(6000),
            BigDecimal.valueOf(4800),
            BigDecimal.valueOf(3000),
        )
    }
}
