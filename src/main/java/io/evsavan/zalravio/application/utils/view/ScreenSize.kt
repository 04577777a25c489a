package io.evsavan.zalravio.application.utils.view

import android.content.Context
import android.util.Size

/** The display size in pixels, from the context's resources. */
fun Context.getScreenSize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }
