/*
 * Checks that a failed request for an email confirmation code shows up as a one-off retry event
 * and that loading has ended by then. A small repository fake succeeds on everything except
 * requestOtp, which returns the result given to it.
 */
package io.evsavan.zalravio.changeemail.enteremail

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeEmailViewModelTest {

    /**
     * otpResult is returned unchanged from requestOtp, so each test decides whether the code
     * request succeeds or fails.
     */
    private class Customers(val otpResult: Result<Unit>) : CustomersRepository {
        override suspend fun setLocale(locale: String) = Unit
        override suspend fun confirmCustomerEmail(newEmail: String, otp: String) = Result.success(Unit)
        override suspend fun requestOtp(newEmail: String) = otpResult
        override suspend fun fetchProfile() = Result.success<Profile?>(null)
    }

    @Test
    fun aFailedCodeRequestIsShownAsAnEvent() = runBlocking {
        val model = ChangeEmailViewModel(Customers(Result.failure(IOException("offline"))))
        model.updateEmail(TextFieldValue("new@mail.example"))
        // UNDISPATCHED starts the collector right away, so it is already waiting on eventFlow
        // before requestOtp emits and cannot miss the event. If nothing arrives within 5000 ms,
        // shown is null and the assertion message prints "null".
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeoutOrNull(5000) { model.eventFlow.first() }
        }
        model.requestOtp()
        val shown = event.await()
        assertTrue("$shown", shown is ChangeEmailViewModel.Event.ShowRetryScreen)
        // Loading must be off once the failure event has been delivered, not left on.
        assertFalse(model.screenStateFlow.value.isLoading)
    }
}
