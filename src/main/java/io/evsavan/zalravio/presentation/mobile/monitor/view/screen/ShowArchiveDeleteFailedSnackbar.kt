/*
 * Tells the user that deleting an archive failed, resolving the localized message and showing it
 * in the snackbar host.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import io.evsavan.zalravio.presentation.mobile.R

internal suspend fun showArchiveDeleteFailedSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
) {
    val text = context.getString(R.string.monitor_archive_delete_failed)
    // Suspends until the snackbar is dismissed or times out, so the caller resumes only after it
    // is gone.
    snackbarHostState.showSnackbar(text)
}
