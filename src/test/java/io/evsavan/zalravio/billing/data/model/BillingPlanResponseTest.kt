/*
 * Checks that BillingPlanResponse maps to both its domain and entity forms with the trial flag
 * kept. It also checks that either mapping gives null when a needed field such as price or
 * currency is null.
 */
package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.PlanPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BillingPlanResponseTest {

    private val complete = BillingPlanResponse(
        name = "basic", title = "Basic", archiveDepth = 7, billingPeriod = PlanPeriod.Monthly,
        price = 100.0, currency = "RUB", isTrial = true,
    )

    @Test
    fun `a complete plan maps with its trial flag`() {
        assertEquals(true, complete.toDomain()?.trial)
        assertEquals(true, complete.toEntity()?.trial)
    }

    @Test
    fun `a plan missing a required field is dropped`() {
        // Each copy differs from complete in one field only, so that field alone causes the null.
        assertNull(complete.copy(price = null).toDomain())
        assertNull(complete.copy(currency = null).toEntity())
    }
}
