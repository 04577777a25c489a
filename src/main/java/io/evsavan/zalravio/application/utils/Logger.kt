/*
 * Composable that calls logde with the message when it enters composition and again whenever key1,
 * key2 or key3 change.
 */
package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.evsavan.common.log.logde

@Composable
fun logc(message: String, key1: Any? = null, key2: Any? = null, key3: Any? = null) {
    LaunchedEffect(key1, key2, key3) {
        logde(message)
    }
}
