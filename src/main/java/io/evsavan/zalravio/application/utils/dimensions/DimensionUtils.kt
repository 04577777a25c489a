package io.evsavan.zalravio.application.utils.dimensions

import android.content.res.Resources
import android.util.Size
import android.util.TypedValue

val Number.dpToPx
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

fun getDefaultLandscapeVideoSize() = Size(DefaultLandscapeVideoWidth, DefaultLandscapeVideoHeight)

const val DefaultLandscapeVideoWidth = 640
const val DefaultLandscapeVideoHeight = 360
