/*
 * Maps the two paid plan lengths to the strings that paywall events pass as the tier parameter.
 */
package io.evsavan.zalravio.analytics.events.paywall

enum class AnanlyticsTariff(val value: String) {
    ONE_MONTH("paid_1_month"),
    SIX_MONTH("paid_6_month");
}
