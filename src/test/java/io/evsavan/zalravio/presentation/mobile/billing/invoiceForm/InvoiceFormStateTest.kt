/*
 * Checks the validity flags of InvoiceFormViewModel.State for three company numbers, each given as
 * an optional string wrapped in TextFieldValue. The cases accept a tin of 10 or 12 digits, with
 * surrounding spaces ignored, a kpp of 9 digits and an ogrn of 13 digits. They reject 11 or 14
 * digits, inner spaces, letters and a missing value.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InvoiceFormStateTest {

    private fun state(tin: String? = null, kpp: String? = null, ogrn: String? = null) =
        InvoiceFormViewModel.State(
            tin = tin?.let { TextFieldValue(it) },
            kpp = kpp?.let { TextFieldValue(it) },
            ogrn = ogrn?.let { TextFieldValue(it) },
        )

    @Test
    fun `company numbers take only digits of their allowed lengths`() {
        assertTrue(state(tin = "1234567890").isTinValid)
        assertTrue(state(tin = " 123456789012 ").isTinValid)
        assertFalse(state(tin = "12345678901").isTinValid)
        assertFalse(state(tin = "12345 67890").isTinValid)
        assertFalse(state().isTinValid)
        assertTrue(state(kpp = "123456789").isKppValid)
        assertFalse(state(kpp = "12345678a").isKppValid)
        assertTrue(state(ogrn = "1234567890123").isOgrnValid)
        assertFalse(state(ogrn = "12345678901234").isOgrnValid)
    }
}
