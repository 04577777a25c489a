@file:JvmName("ZalravioCameraModelKt")

package io.evsavan.zalravio.cameraRegistration.data.model

import java.util.Locale

// Translation for the device language, falling back to English
fun ZalravioCameraModel.getTranslation(): ZalravioCameraTranslation? {
    // Returns null when translations is null or holds neither the default-locale language nor
    // "en".
    return translations?.find {it.language == Locale.getDefault().language} ?: translations?.find {it.language == "en"}
}
