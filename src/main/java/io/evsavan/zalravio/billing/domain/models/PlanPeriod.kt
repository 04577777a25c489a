package io.evsavan.zalravio.billing.domain.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Maps each plan period to its length in months, with NoBillingPeriod at zero.
 */
enum class PlanPeriod(val months: Int) {
    Monthly(1),
    Quarterly(3),
    Annual(12),
    NoBillingPeriod(0),

    /**
     * Jackson falls back to this for unrecognized names when that feature is enabled.
     */
    @JsonEnumDefaultValue
    Unknown(-1)
}
