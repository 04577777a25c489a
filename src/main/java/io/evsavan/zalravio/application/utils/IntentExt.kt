/*
 * Extension helpers that read a Parcelable or Serializable extra by key. On API 33 (TIRAMISU) and
 * later they use the typed getters, and on older versions they use the deprecated untyped ones.
 */
package io.evsavan.zalravio.application.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * On older versions the value is read as Parcelable and cast with as?, so a missing key or a value
 * of another type gives null.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? T
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as? T
}

/**
 * With reified T, the old-branch cast as T? is checked. A value of another type throws
 * ClassCastException, and a missing key gives null.
 */
inline fun <reified T : java.io.Serializable> Intent.getSerializableExtraCompat(key: String): T? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            // Новый API для Android 13+
            getSerializableExtra(key, T::class.java)
        }
        else -> {
            // Старый API для Android 12 и ниже
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as T?
        }
    }
}
