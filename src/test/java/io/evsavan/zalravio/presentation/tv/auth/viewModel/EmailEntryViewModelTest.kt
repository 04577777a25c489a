/*
 * Tests the TV EmailEntryViewModel: trimming and validating the email, requesting an OTP, the
 * hidden server switch and the retry screen on failure. An in-test AuthRepository records each
 * requestOtp call as an email/locale pair and fails with refusal when it is set. The resource
 * manager supplies only the English locale. After each action the Robolectric main looper is
 * idled, and events are taken from sideEffectFlow with a short timeout.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.domain.model.TokenSet
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import java.lang.reflect.Proxy
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailEntryViewModelTest {
    /**
     * Every email/locale pair passed to requestOtp, whether the call succeeded or failed.
     */
    private val requests = mutableListOf<Pair<String, String>>()
    /**
     * Null makes requestOtp succeed; set, it fails with this exact exception.
     */
    private var refusal: Exception? = null
    private val auth = object : AuthRepository {
        override suspend fun requestOtp(email: String, locale: String): Result<Unit> =
            (refusal?.let { Result.failure<Unit>(it) } ?: Result.success(Unit)).also { requests += email to locale }
        override suspend fun confirmEmailWithOtp(otp: String): Result<TokenSet> = error("unused")
        override suspend fun getMqttCredentials(): Result<MqttAuthResponse> = error("unused")
        override fun saveToken(tokenSet: TokenSet) = Unit
        override fun getLoginProcessEmail() = ""
        override fun deleteAccount() = Unit
        override fun refreshToken(): Result<TokenSet> = error("unused")
    }
    /**
     * getLocale returns Locale.ENGLISH; the request carries "en", its language code.
     */
    private val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceManager::class.java)) { _, m, _ ->
        if (m.name == "getLocale") Locale.ENGLISH else error(m.name)
    } as ResourceManager
    private val model = EmailEntryViewModel(auth, resources)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Waits up to 200 ms and yields null when no event is emitted.
     */
    private fun nextEvent() = runBlocking { withTimeoutOrNull(200) { model.container.sideEffectFlow.first() } }

    @Test
    fun trimmedValidEmailRequestsOtpInTheDeviceLanguage() {
        // Leading and trailing spaces are stripped: the stored text equals the trimmed address,
        // and it enables continue.
        model.updateEmail(TextFieldValue(" tv@example.com "))
        idle()
        assertEquals("tv@example.com", model.container.stateFlow.value.email.text)
        assertTrue(model.container.stateFlow.value.continueEnabled)
        model.requestOtp()
        idle()
        assertEquals(listOf("tv@example.com" to "en"), requests)
        assertEquals(EmailEntryViewModel.Event.OtpRequested, nextEvent())
        // Loading is back to false once the request has completed.
        assertFalse(model.container.stateFlow.value.isLoading)
    }

    @Test
    fun invalidEmailSendsNoRequest() {
        // "not-an-email" leaves continue disabled, and requestOtp then sends nothing and emits
        // nothing.
        model.updateEmail(TextFieldValue("not-an-email"))
        model.requestOtp()
        idle()
        assertFalse(model.container.stateFlow.value.continueEnabled)
        assertTrue(requests.isEmpty())
        assertNull(nextEvent())
    }

    @Test
    fun tenthTitleClickOpensServerChoice() {
        // Nine clicks emit nothing; only the tenth emits ShowChangeServerScreen.
        repeat(9) { model.onTitleClicked() }
        idle()
        assertNull(nextEvent())
        model.onTitleClicked()
        idle()
        assertEquals(EmailEntryViewModel.Event.ShowChangeServerScreen, nextEvent())
    }

    @Test
    fun refusedRequestShowsTheRetryScreen() {
        refusal = Exception("Failed to login. Code 500")
        model.updateEmail(TextFieldValue("tv@example.com"))
        idle()
        model.requestOtp()
        idle()
        // The retry event carries the same exception the repository failed with.
        assertEquals(EmailEntryViewModel.Event.ShowRetryScreen(refusal), nextEvent())
        assertFalse(model.container.stateFlow.value.isLoading)
    }
}
