/*
 * Drives OtpEntryViewModel.updateOtp under Robolectric and checks when an OTP is sent and what
 * screen state follows a rejection. The IAuthRepository object records every code passed to
 * confirmEmailWithOtp and always rejects it with InvalidParameterException. The other constructor
 * arguments are proxies that throw on any call. The main looper is idled after updates so the
 * model's posted work finishes before the assertions.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import android.os.Looper
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.data.models.TokenSet
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.start.domain.IAuthRepository
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase
import java.lang.reflect.Proxy
import java.security.InvalidParameterException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtpEntryViewModelTest {
    private val codes = mutableListOf<String>()

    /**
     * Any call on such a proxy throws IllegalStateException naming the method, so a test fails if
     * the model touches those dependencies.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error(m.name) } as T

    private val auth = object : IAuthRepository {
        override fun getWsUrl() = error("unused")
        override suspend fun requestOtp(email: String, locale: String): Result<Unit> = error("unused")
        override suspend fun confirmEmailWithOtp(otp: String): Result<Unit> =
            Result.failure<Unit>(InvalidParameterException()).also { codes += otp }
        override fun saveToken(tokenSet: TokenSet) = Unit
        override fun getLoginProcessEmail() = "me@example.com"
        override fun refreshToken(): Result<Unit> = error("unused")
        override fun deleteAccount() = Unit
    }
    private val model = OtpEntryViewModel(auth, fake<CustomersRepository>(), fake<InitialDataFetchUseCase>(), fake<IResourceManager>())

    @Test
    fun sixthDigitVerifiesAndARejectedCodeShowsTheError() {
        model.updateOtp(TextFieldValue("12345"))
        model.updateOtp(TextFieldValue("1234567"))
        shadowOf(Looper.getMainLooper()).idle()
        // Neither five nor seven characters reach confirmEmailWithOtp; only a six-character code
        // is sent.
        assertTrue(codes.isEmpty())
        model.updateOtp(TextFieldValue("123456"))
        shadowOf(Looper.getMainLooper()).idle()
        val state = model.screenStateFlow.value
        assertEquals(listOf("123456"), codes)
        // The email comes from getLoginProcessEmail of the repository object.
        assertEquals("me@example.com", state.email)
        assertTrue(state.showInvalidOtpError)
        assertFalse(state.isLoading)
    }

    @Test
    fun movingTheCursorInARejectedCodeDoesNotSendItAgain() {
        model.updateOtp(TextFieldValue("123456"))
        shadowOf(Looper.getMainLooper()).idle()
        // Same text with the cursor moved to 2: only the selection changes, so the code must stay
        // at one submission and the error must remain shown.
        model.updateOtp(TextFieldValue("123456", TextRange(2)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("123456"), codes)
        assertTrue(model.screenStateFlow.value.showInvalidOtpError)
    }
}
