/*
 * Builds an observable key-value settings store backed by a private SharedPreferences file,
 * finding the application Context by reflection so callers need not pass one in.
 */
package io.zalravio.kmpservices.settings

import android.content.Context
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.SharedPreferencesSettings

/**
 * Returns null on any Exception, for example when no application object exists yet.
 */
fun getApplicationContext(): Any? = try {
    val activityThreadClass = Class.forName("android.app.ActivityThread")
    val currentApplicationMethod = activityThreadClass.getMethod("currentApplication")
    currentApplicationMethod.invoke(null) as? Context
} catch (e: Exception) {
    null
}

fun createSettings(): ObservableSettings {
    // Fails fast here rather than return a store with nowhere to write.
    val context = getApplicationContext() as? Context
        ?: throw IllegalStateException(
            "Cannot get Android Application context. Make sure the app is initialized."
        )

    val sharedPreferences = context.getSharedPreferences(
        "stored_state_prefs",
        Context.MODE_PRIVATE
    )
    return SharedPreferencesSettings(sharedPreferences)
}
