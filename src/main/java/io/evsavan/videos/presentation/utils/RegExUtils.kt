/*
 * matches() needs the whole string to fit Android's e-mail pattern, so an address with text around
 * it fails.
 */
package io.evsavan.videos.presentation.utils

import android.util.Patterns

object RegExUtils {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
