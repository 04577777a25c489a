/*
 * Converts dp to pixels using the system display metrics and defines the default 640x360 landscape
 * and 360x640 portrait video frame sizes. It also has a portrait check for Size. The JVM-named
 * wrappers give Java callers plain static methods.
 */
package io.evsavan.zalravio.application.utils.dimensions

import android.content.res.Resources
import android.util.Size
import android.util.TypedValue

/**
 * On a density 2.0 screen, 16.dpToPx gives 32f. The metrics come from Resources.getSystem(), not
 * from a Context.
 */
val Number.dpToPx
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

fun getDefaultLandscapeVideoSize() = Size(DefaultLandscapeVideoWidth, DefaultLandscapeVideoHeight)

const val DefaultLandscapeVideoWidth = 640
const val DefaultLandscapeVideoHeight = 360

@JvmName("dpToPxOf")
fun Number.getDpToPx(): Float = dpToPx

@JvmName("dpToPxValue")
fun getDpToPx(value: Number): Float = value.dpToPx

/** Default video frame sizes used until the stream reports its own. */
val defaultHorizontalSize = getDefaultLandscapeVideoSize()
val defaultVerticalSize = Size(DefaultLandscapeVideoHeight, DefaultLandscapeVideoWidth)

/** True for a portrait frame (taller than wide). */
fun Size.isVertical(): Boolean = height > width

/**
 * The getter of an "is" property is compiled to isVertical(Size), which clashes with the function
 * above, so the getter is renamed.
 */
val Size.isVertical: Boolean
    @JvmName("getIsVertical") get() = isVertical()
