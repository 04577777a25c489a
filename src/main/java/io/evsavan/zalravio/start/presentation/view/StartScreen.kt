/*
 * Shows a splash screen with the app version while the view model decides where the user goes,
 * then navigates on each event it emits. Onboarding and retry are pushed on top of this screen,
 * while login, main and the feature announcement replace the whole stack. Results that the retry
 * and onboarding screens leave in the navigator's data holder are read each time this screen
 * enters composition and handed back to the view model.
 */
package io.evsavan.zalravio.start.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import io.evsavan.zalravio.presentation.mobile.onboarding.view.OnboardingScreen
import io.evsavan.zalravio.retry.RetryScreen
import io.evsavan.zalravio.start.presentation.SplashScreen
import io.evsavan.zalravio.start.presentation.view.auth.EmailEntryScreen
import io.evsavan.zalravio.start.presentation.view.auth.WhatsNewScreen

class StartScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<StartViewModel>()

        // Keyed on the view model, so collection starts when the screen enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(model) {
            model.eventsFlow.collect { event ->
                when (event) {
                    is StartScreenEvent.ShowWebViewOnboarding -> {
                        navigator.push(OnboardingScreen())
                    }
                    is StartScreenEvent.NavToLogin -> {
                        // replaceAll drops this screen from the stack, so Back cannot return to
                        // the splash.
                        navigator.replaceAll(EmailEntryScreen())
                    }
                    StartScreenEvent.NavToMain ->
                        navigator.replaceAll(MainScreen())

                    is StartScreenEvent.ShowRetryScreen -> {
                        navigator.push(RetryScreen())
                    }

                    StartScreenEvent.ShowRegistrationFeatureAnnouncement -> {
                        navigator.replaceAll(WhatsNewScreen())
                    }
                }
            }
        }

        HandleNavResult(
            onRetryRequested = { model.checkAuth() },
            onOnboardingResult = { model.onOnboardingResult() }
        )

        SplashScreen(version = { model.getVersion() })
    }

    // Reacts to results posted back by the retry and onboarding screens.
    @Composable
    fun HandleNavResult(onRetryRequested: () -> Unit, onOnboardingResult: () -> Unit) {
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = navigator.getDataHolder()
        val retryScreenResult = dataHolder.getResult<Boolean>("RetryScreen")
        val onboardingResult = dataHolder.getResult<OnboardingTargetType>("Onboarding")

        // Keyed on Unit, so it runs once per entry into composition, such as when a pushed retry
        // or onboarding screen pops back here.
        LaunchedEffect(Unit) {
            // True re-runs the auth check, false empties the stack, and null (no result posted)
            // does nothing.
            when (retryScreenResult.value) {
                true -> {
                    onRetryRequested()
                }
                false -> {
                    navigator.popAll()
                }
                else -> {}
            }

            // Only whether an onboarding result exists matters; its value is not passed on.
            when(onboardingResult.value) {
                null -> {}
                else -> onOnboardingResult()
            }
        }
    }
}
