package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The app's bottom sheet navigator; null until the activity provides it. */
val LocalBottomSheetNavigator: ProvidableCompositionLocal<FBottomSheetNavigator?> =
    staticCompositionLocalOf { null }
