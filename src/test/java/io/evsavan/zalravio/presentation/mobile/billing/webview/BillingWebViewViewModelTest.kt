/*
 * Checks isPaymentComplete on BillingWebViewViewModel, which decides from a loaded Uri whether the
 * payment page has reached its callback address. Robolectric is needed so android.net.Uri.parse
 * works, and the other three dependencies are blank fakes.
 */
package io.evsavan.zalravio.presentation.mobile.billing.webview

import io.evsavan.zalravio.fake
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingWebViewViewModelTest {

    private fun viewModel(callbackUrl: String) = BillingWebViewViewModel(
        BillingWebViewTarget.PaymentUrl(paymentUrl = "https://pay.example/form", callbackUrl = callbackUrl),
        fake(), fake(), fake(),
    )

    @Test
    fun `payment url completes on its callback, with a template segment standing for any id`() {
        // A braced segment in the callback stands for any one path segment and the query is
        // ignored. An extra trailing segment or a different fixed segment does not match.
        val template = viewModel("zalravio://billing/payment-method/created/{orderId}")
        assertTrue(template.isPaymentComplete(Uri.parse("zalravio://billing/payment-method/created/42")))
        assertTrue(template.isPaymentComplete(Uri.parse("zalravio://billing/payment-method/created/42?x=1")))
        assertFalse(template.isPaymentComplete(Uri.parse("zalravio://billing/payment-method/created/42/extra")))
        assertFalse(template.isPaymentComplete(Uri.parse("zalravio://billing/payment-method/failed/42")))

        // For a plain callback the trailing slash and the query are ignored, while a longer last
        // path segment such as done-later does not count, and a null Uri never completes.
        val plain = viewModel("https://pay.example/done/")
        assertTrue(plain.isPaymentComplete(Uri.parse("https://pay.example/done?status=ok")))
        assertFalse(plain.isPaymentComplete(Uri.parse("https://pay.example/done-later")))
        assertFalse(plain.isPaymentComplete(null))
    }
}
