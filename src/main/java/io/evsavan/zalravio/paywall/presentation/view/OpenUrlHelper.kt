/*
 * Launches a view intent for a link from the application context; any failure, such as no app able
 * to handle it, becomes a long toast, a log entry under TAG and a Crashlytics report.
 */
package io.evsavan.zalravio.paywall.presentation.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.zalravio.R
import io.evsavan.common.log.logE

import javax.inject.Inject

class OpenUrlHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun open(link: String) {
        runCatching {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                // Needed because the context is not an Activity, and starting an activity from it
                // without a new task throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { intent ->
                context.startActivity(intent)
            }
        }.onFailure {
            Toast.makeText(
                context,
                context.getText(R.string.open_telegram_link_error),
                Toast.LENGTH_LONG
            ).show()
            logE(TAG, it.stackTraceToString())
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    companion object {
        const val TAG = "OpenUrlHelper"
    }
}
