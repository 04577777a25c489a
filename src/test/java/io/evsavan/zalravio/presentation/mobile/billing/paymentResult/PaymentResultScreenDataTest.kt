/*
 * Checks getScreenData, which maps a payment result type to what the result screen shows. A
 * pending top-up shows progress and no icon. A sent invoice shows the thumb-up icon with the
 * success subtitle. An added payment method has no subtitle. Only resource ids are compared, so no
 * Android runtime is needed.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import io.evsavan.zalravio.presentation.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentResultScreenDataTest {

    @Test
    fun `pending payments show progress without an icon, finished ones an icon`() {
        val pending = getScreenData(PaymentResultType.TopUpPending("order1"))
        assertTrue(pending.isProgress)
        assertNull(pending.iconId)
        val invoice = getScreenData(PaymentResultType.InvoiceSent)
        assertEquals(R.drawable.ic_thumb_up_120, invoice.iconId)
        assertEquals(R.string.subscription_payment_result_success_subtitle, invoice.subtitle)
        assertNull(getScreenData(PaymentResultType.PaymentMethodAdded).subtitle)
    }
}
