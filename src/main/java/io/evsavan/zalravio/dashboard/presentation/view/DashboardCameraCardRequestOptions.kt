/*
 * Builds Glide request options whose cache signature is the current minute number, so a preview is
 * reused within one minute and fetched again after it.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.Composable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

@Composable
internal fun DashboardCameraCardRequestOptions(): RequestOptions {
    return RequestOptions()
        .signature(ObjectKey(System.currentTimeMillis() / 60000)) // Ключ меняется каждую минуту
}
