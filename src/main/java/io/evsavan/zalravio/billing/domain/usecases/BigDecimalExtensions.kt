/*
 * Converts a nullable Double to BigDecimal through BigDecimal.valueOf, yielding zero for null.
 */
@file:JvmName("GetSuggestedTopUpAmountsUseCaseKt")

package io.evsavan.zalravio.billing.domain.usecases

import java.math.BigDecimal

internal fun Double?.toBigDecimalOrZero(): BigDecimal =
    this?.let(BigDecimal::valueOf) ?: BigDecimal.ZERO
