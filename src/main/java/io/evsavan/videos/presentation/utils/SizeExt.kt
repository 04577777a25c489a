package io.evsavan.videos.presentation.utils

import android.util.Size

/**
 * A size as analytics events send it: "widthxheight".
 */
fun Size.toEventString(): String = "${width}x$height"
