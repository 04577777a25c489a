package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.fragment.app.FragmentManager

/**
 * The hosting activity's fragment manager, for screens that embed fragments.
 */
val LocalFragmentManager = staticCompositionLocalOf<FragmentManager> { error("No FragmentManager provided") }
