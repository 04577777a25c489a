/*
 * Picks a camera type's translation for the device language, falling back to English, else null.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

import java.util.Locale

fun ZalravioCameraType.getTranslation(): ZalravioCameraTranslation? {
    return translations?.find { translation ->
        translation.language == Locale.getDefault().language
    } ?: translations?.find { translation -> translation.language == "en" }
}
