/*
 * A static Compose local holding an optional IAnalyticsSender, null unless one is provided.
 */
@file:JvmName("AnalyticsSenderKt")

package io.evsavan.zalravio.analytics

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAnalyticsSender = staticCompositionLocalOf<IAnalyticsSender?> { null }
