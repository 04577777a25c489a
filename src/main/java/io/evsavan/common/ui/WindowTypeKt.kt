/*
 * Maps the window size onto a WindowType, either in composition through currentWindowType or from
 * a Context through getWindowType. Both convert pixels to dp and read width and height size
 * classes. Compact width is split by height into three portrait-phone types. Medium and expanded
 * widths become phone landscape when height is compact, and tablet types otherwise. A composition
 * local can force the compact-width branch, and getWindowSize supplies pixel bounds for the
 * Context path.
 */
@file:JvmName("WindowTypeKt")

package io.evsavan.common.ui

import android.content.Context
import android.graphics.Rect
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator

/**
 * Defaults to false, and providing true sends any window into the portrait-phone branch of
 * currentWindowType. As a static local, changing it recomposes the whole provided subtree.
 */
val LocalForceCompactWidth: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun currentWindowType(): WindowType {
    // currentWindowSize is in pixels, and the current density turns it into dp; for example,
    // 1080x2340 px at density 3 becomes 360x780 dp.
    val windowSizeDp: DpSize = with(LocalDensity.current) { currentWindowSize().toSize().toDpSize() }
    val forceCompactWidth = LocalForceCompactWidth.current
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    return when {
        // SMALL (or forced compact width)
        forceCompactWidth || windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT -> {
            // Thresholds are checked in order: a height of 600 dp gives Compact, 700 dp gives
            // Medium and 780 dp gives Standard.
            when{
                windowSizeDp.height < 635.dp ->{
                    WindowType.PhonePortrait.Compact(dpSize = windowSizeDp)
                }
                windowSizeDp.height <730.dp ->{
                    WindowType.PhonePortrait.Medium(dpSize = windowSizeDp)
                }
                else ->{
                    WindowType.PhonePortrait.Standard(dpSize = windowSizeDp)
                }
            }
        }
        // MEDIUM
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.MEDIUM -> {
            // Compact height wins over medium width, so a short, wide window counts as phone
            // landscape rather than tablet.
            if (windowSizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
                WindowType.PhoneLandscape(dpSize = windowSizeDp)
            } else {
                WindowType.TabletPortrait(dpSize = windowSizeDp)
            }
        }
        // EXPANDED
        windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED -> {
            if (windowSizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
                WindowType.PhoneLandscape(dpSize = windowSizeDp)
            } else {
                WindowType.TabletLandscape(dpSize = windowSizeDp)
            }
        }

        else -> {
            // Reached only when the width class equals none of the three compared constants.
            WindowType.PhonePortrait.Standard(dpSize = windowSizeDp)
        }
    }
}

/**
 * True for every PhonePortrait subtype through their sealed parent and for PhoneLandscape. Both
 * tablet types return false.
 */
fun WindowType.isPhone(): Boolean =
    this is WindowType.PhonePortrait || this is WindowType.PhoneLandscape

fun getWindowSize(context: Context): IntSize {
    // Reads the current window's bounds in pixels, not the whole display's.
    val bounds: Rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).bounds
    return IntSize(
        bounds.width(), bounds.height()
    )
}

fun getWindowType(context: Context): WindowType {
    // Density(context) takes the density from the context, so dp can be derived outside
    // composition.
    val windowSizeDp: DpSize = with(Density(context)) { getWindowSize(context).toSize().toDpSize() }
    // compute takes plain dp floats, hence .value on each Dp.
    val wsc = WindowSizeClass.compute(windowSizeDp.width.value, windowSizeDp.height.value)
    // Uses the same mapping as currentWindowType but ignores LocalForceCompactWidth, so the two
    // can disagree while that local is true.
    return when (wsc.windowWidthSizeClass) {
        // SMALL
        WindowWidthSizeClass.COMPACT -> {
            when{
                windowSizeDp.height < 635.dp ->{
                    WindowType.PhonePortrait.Compact(dpSize = windowSizeDp)
                }
                windowSizeDp.height <730.dp ->{
                    WindowType.PhonePortrait.Medium(dpSize = windowSizeDp)
                }
                else ->{
                    WindowType.PhonePortrait.Standard(dpSize = windowSizeDp)
                }
            }
        }
        // MEDIUM
        WindowWidthSizeClass.MEDIUM -> {
            if (wsc.windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
                WindowType.PhoneLandscape(dpSize = windowSizeDp)
            } else {
                WindowType.TabletPortrait(dpSize = windowSizeDp)
            }
        }
        // EXPANDED
        WindowWidthSizeClass.EXPANDED -> {
            if (wsc.windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
                WindowType.PhoneLandscape(dpSize = windowSizeDp)
            } else {
                WindowType.TabletLandscape(dpSize = windowSizeDp)
            }
        }

        else -> {
            // Fallback for any width class other than the three above.
            WindowType.PhonePortrait.Standard(dpSize = windowSizeDp)
        }
    }
}
