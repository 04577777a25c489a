/*
 * Root composable: a Voyager Navigator starting on SignInScreen, placed inside the app's
 * BottomSheetNavigator.
 */
package io.evsavan.zalravio.presentation.kmm

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator
import io.evsavan.zalravio.presentation.kmm.ui.auth.SignInScreen

@Composable
fun App() {
    BottomSheetNavigator {
        Navigator(SignInScreen())
    }
}
