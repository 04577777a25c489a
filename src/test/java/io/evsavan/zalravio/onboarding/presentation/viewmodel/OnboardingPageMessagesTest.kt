/*
 * Checks with Jackson that messages sent to the onboarding page carry a "type" field naming their
 * kind. A products message keeps its product list, and a purchase failure has only "type" and
 * "error" as fields.
 */
package io.evsavan.zalravio.onboarding.presentation.viewmodel

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class OnboardingPageMessagesTest {
    private val mapper = ObjectMapper()

    @Test
    fun messagesToThePageCarryTheirTypeOnce() {
        // The message is written to a string and read back as a tree, so the fields are checked as
        // they appear in the serialized JSON.
        val products = mapper.readTree(mapper.writeValueAsString(
            OnboardingStoreProducts(storeProducts = listOf(OnboardingTariff("monthly", "EUR", 5.0)))
        ))
        assertEquals("storeProducts", products["type"].asText())
        assertEquals("monthly", products["storeProducts"][0]["productIdentifier"].asText())
        val failed = mapper.readTree(mapper.writeValueAsString(OnboardingPurchaseFailed(error = "canceled")))
        // Comparing the full set of field names makes sure no other field is written, such as a
        // second copy of the type.
        assertEquals(setOf("type", "error"), failed.fieldNames().asSequence().toSet())
        assertEquals("purchaseFailed", failed["type"].asText())
    }
}
