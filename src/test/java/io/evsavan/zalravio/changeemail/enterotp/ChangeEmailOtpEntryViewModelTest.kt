/*
 * Checks that verifying an email change sends the typed code with the new email, and that the
 * screen state reports success or, when the code is rejected, shows an invalid-code error. The
 * verifying work finishes on another thread, so the test waits on a queue and then polls the state
 * flow with time limits.
 */
package io.evsavan.zalravio.changeemail.enterotp

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ChangeEmailOtpEntryViewModelTest {

    /**
     * A hand-written repository that records each confirmation and returns a fixed result; all
     * other calls succeed with no data.
     */
    private class Customers(val confirmResult: Result<Unit>) : CustomersRepository {
        /**
         * A blocking queue lets the test thread wait for a confirmation made on another thread.
         */
        val confirmed = LinkedBlockingQueue<Pair<String, String>>()
        override suspend fun setLocale(locale: String) = Unit
        override suspend fun confirmCustomerEmail(newEmail: String, otp: String): Result<Unit> {
            confirmed.put(newEmail to otp)
            return confirmResult
        }
        override suspend fun requestOtp(newEmail: String) = Result.success(Unit)
        override suspend fun fetchProfile() = Result.success<Profile?>(null)
    }

    private fun verify(result: Result<Unit>): Pair<Pair<String, String>?, ChangeEmailOtpEntryViewModel> {
        val customers = Customers(result)
        val model = ChangeEmailOtpEntryViewModel(customers)
        // A seven-digit entry is typed first, then the six-digit one; the assert checks that the
        // six-digit code is what gets sent.
        model.updateOtp(TextFieldValue("1234567"))
        model.updateOtp(TextFieldValue("123456"))
        model.verifyCode("new@mail.example")
        // Waits up to five seconds for the confirmation; if none arrives, sent is null.
        val sent = customers.confirmed.poll(5, TimeUnit.SECONDS)
        val state = { model.screenStateFlow.value }
        val until = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to five seconds until either result flag is set, since the
        // state update can come after the repository call returns.
        while (!state().loginSuccess && !state().showInvalidOtpError && System.currentTimeMillis() < until) Thread.sleep(10)
        return sent to model
    }

    @Test
    fun theCodeGoesWithTheNewEmailAndARejectedCodeShowsTheError() {
        val (sent, accepted) = verify(Result.success(Unit))
        assertEquals("new@mail.example" to "123456", sent)
        assertTrue(accepted.screenStateFlow.value.loginSuccess)

        // An HTTP 400 failure counts as a rejected code, and loading must be off again afterwards.
        val (_, rejected) = verify(Result.failure(HttpException(Response.error<Unit>(400, "".toResponseBody()))))
        assertTrue(rejected.screenStateFlow.value.showInvalidOtpError)
        assertFalse(rejected.screenStateFlow.value.isLoading)
    }
}
