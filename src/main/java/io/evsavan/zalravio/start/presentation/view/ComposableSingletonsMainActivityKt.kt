/*
 * Holds the composable that the bottom-sheet navigator host renders, which starts a Voyager
 * navigator at StartScreen.
 */
package io.evsavan.zalravio.start.presentation.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator

internal val startNavigatorContent: @Composable (BottomSheetNavigator) -> Unit = {
    Navigator(StartScreen())
}
