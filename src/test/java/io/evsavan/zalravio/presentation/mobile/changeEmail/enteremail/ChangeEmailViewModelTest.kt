/*
 * Checks that when the one-time-code request for a new email fails with HTTP 400, the change-email
 * view model flags the email as invalid and emits no side effect, so it never moves on to code
 * entry. The repository object succeeds at everything except requestOtp.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ChangeEmailViewModelTest {

    @Test
    fun `a rejected code request shows the error and does not go on to the code`() {
        val customers = object : CustomersRepository {
            override suspend fun setLocale(locale: String) = Unit
            override suspend fun confirmCustomerEmail(newEmail: String, otp: String) = Result.success(Unit)
            override suspend fun requestOtp(newEmail: String) =
                Result.failure<Unit>(HttpException(Response.error<Unit>(400, "".toResponseBody())))
            override suspend fun fetchProfile() = Result.success<Profile?>(null)
        }
        val model = ChangeEmailViewModel(customers)
        model.updateEmail(TextFieldValue("new@mail.example"))
        model.requestOtp()
        val until = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds. Each round drains the paused main looper so work posted there
        // runs, then stops once isLoading turns false.
        while (model.container.stateFlow.value.isLoading && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(model.container.stateFlow.value.showInvalidEmail)
        // withTimeoutOrNull gives null when no side effect arrives within 200 ms. That null is
        // taken as proof that no event was emitted.
        assertNull(runBlocking { withTimeoutOrNull(200) { model.container.sideEffectFlow.first() } })
    }
}
