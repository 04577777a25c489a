/*
 * Drives the sign-in and sign-in confirmation models against a hand-written customers gateway. The
 * gateway records every email and code it is sent, and it answers with Loading followed by Loaded
 * or Failed, chosen from the input. The token resolver does nothing, and the stored state lives in
 * a MutableStateFlow. setUp and tearDown give each test a fresh Koin context and Main dispatcher.
 * JUnit 4 also makes a new instance per test method, so the recording lists start empty in every
 * test.
 */
package io.zalravio.kmpsharedpresentation.scenes.preparing

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.services.IStoredStateService
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginConfirmationUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginUseCase
import io.zalravio.kmpdomain.usecases.storedstate.GetStoredStateFlowUseCase
import io.zalravio.kmpdomain.usecases.storedstate.UpdateStoredStateUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInSharedViewModel
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInViewModelsTest {
    /**
     * Filled when login is called, not when its flow is collected, so the list counts login
     * requests.
     */
    private val logins = mutableListOf<String>()
    /**
     * Holds the codes exactly as the model sent them. The second test uses it to see that a code
     * was cut to six characters.
     */
    private val confirmations = mutableListOf<String>()
    private val stored = MutableStateFlow(StoredState())

    // The server: "busy" mails and 400/429/500-prefixed codes fail with that status.
    private val gateway = object : ICustomersGateway {
        override fun login(email: String) = flowOf(LoadingState.Loading, if (email.startsWith("busy"))
            LoadingState.Failed(HttpException(429)) else LoadingState.Loaded(Unit)).also { logins += email }
        // The first three characters are read as a status. "400000" gives 400, so the call fails
        // with 400; "123456" gives 123, below 400, so it loads a token. The code is only recorded
        // after toInt succeeds, so a non-numeric prefix throws before anything is recorded.
        override fun loginConfirmation(email: String, otp: String) = flowOf(LoadingState.Loading,
            otp.take(3).toInt().let { if (it >= 400) LoadingState.Failed(HttpException(it)) else LoadingState.Loaded(AccessToken("t")) })
            .also { confirmations += otp }
        override fun getProfile() = TODO()
        override fun deleteAccount() = TODO()
        override fun clearAuthTokenCache() = Unit
    }

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Persisting does nothing here, so completion can only be observed through the payload
        // callbacks.
        val tokens = object : IApiTokenResolverService {
            override val baseUrl = ""
            override val isBeta = false
            override val isProduction = false
            override val userAgent = ""
            override val deviceId = ""
            override val deviceToken = ""
            override val deviceName = ""
            override val email = ""
            override fun currentToken() = AccessToken()
            override suspend fun persistToken(token: AccessToken) = Unit
            override suspend fun persistEmail(email: String) = Unit
            override fun logout() = Unit
            override fun fullReset() = Unit
        }
        // saveState replaces the flow's value, so collectors of getStateFlow see each save.
        // getCurrentState hands out a copy rather than the held object.
        val storedService = object : IStoredStateService {
            override fun getStateFlow() = stored
            override fun getCurrentState() = stored.value.copy()
            override fun saveState(state: StoredState) { stored.value = state }
        }
        startKoin {
            modules(module {
                single { CustomersLoginUseCase(gateway) }
                // Confirmation needs the token resolver as well as the gateway, since a successful
                // confirmation yields an AccessToken.
                single { CustomersLoginConfirmationUseCase(tokens, gateway) }
                single { GetStoredStateFlowUseCase(storedService) }
                single { UpdateStoredStateUseCase(storedService) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun signInChecksEmailThenTermsThenSendsTheCode() {
        val completed = mutableListOf<String>()
        // onComplete records the email that the model reports as signed in.
        val vm = SignInSharedViewModel(SignInScenePayload(onComplete = { completed += it }, onReset = {}))

        vm.emailState.value = "not-an-email"
        vm.performPrimaryAction()
        // Email format is checked first; an invalid email never reaches the agreement check.
        assertEquals(MR.strings.sign_in_error_invalid_email.desc(), vm.errorTextState.value)

        vm.emailState.value = "busy@mail.example"
        vm.performPrimaryAction()
        assertEquals(MR.strings.sign_in_error_agreement.desc(), vm.errorTextState.value)
        // With a valid email but no agreement, the model shows the agreement error and makes no
        // login call.
        assertTrue(logins.isEmpty())

        // The agreement now holds for the rest of the test, so the busy email reaches the gateway
        // and its 429 becomes the too-many-attempts text.
        vm.toggleAgreeState()
        vm.performPrimaryAction()
        assertEquals(MR.strings.sign_in_error_text_too_many_attempts.desc(), vm.errorTextState.value)

        vm.emailState.value = "user@mail.example"
        vm.performPrimaryAction()
        // Only the second email completes; the busy one failed and reported nothing.
        assertEquals(listOf("user@mail.example"), completed)
    }

    @Test
    fun confirmationKeepsSixDigitsAndCompletesOnAToken() {
        var completed = 0
        val vm = SignInConfirmationSharedViewModel(SignInConfirmationScenePayload("user@mail.example") { completed++ })
        // The resend button waits for the countdown.
        assertFalse(vm.resendButtonIsVisibleState.value)
        // A non-null countdown text at construction is what keeps the resend button hidden.
        assertNotNull(vm.otpTimerLeftTextState.value)

        // Letters are dropped and the digits are grouped three and rest: "12a345" becomes 12345,
        // shown as "123-45". Five digits send nothing.
        assertEquals("123-45", vm.formatCode("12a345"))
        assertTrue(confirmations.isEmpty())
        // "12a3456789" keeps 123456789, then only six digits, shown as "123-456". The sixth digit
        // triggers one confirmation; its prefix 123 is below 400, so a token loads.
        assertEquals("123-456", vm.formatCode("12a3456789"))
        assertEquals(listOf("123456"), confirmations)
        assertEquals(1, completed)
    }

    @Test
    fun confirmationErrorsByStatusAndTheButtonRetries() {
        val vm = SignInConfirmationSharedViewModel(SignInConfirmationScenePayload("user@mail.example") {})
        // Setting codeState directly, without formatCode, also sends the confirmation. 400 maps to
        // the generic error, and the button stays enabled so the user can retry.
        vm.codeState.value = "400000"
        assertEquals(MR.strings.sign_in_confirmation_error_text.desc(), vm.errorTextState.value)
        assertTrue(vm.primaryButtonIsEnabledState.value)
        vm.codeState.value = "429000"
        assertEquals(MR.strings.sign_in_confirmation_error_text_too_many_attempts.desc(), vm.errorTextState.value)
        vm.codeState.value = "500000"
        // A 500 status shows the status number itself as the error text.
        assertEquals("500".desc(), vm.errorTextState.value)

        vm.performResendAction()
        // Building the model sent no login call, so this single entry comes from the resend, made
        // with the payload's email.
        assertEquals(listOf("user@mail.example"), logins)
    }
}
