/*
 * Implements ZalravioUrlHandler by starting an ACTION_VIEW activity for the parsed link from the
 * application context. A failure is logged, recorded in Crashlytics and, when withToast is true,
 * shown as a long toast.
 */
package io.evsavan.zalravio.application.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logE
import io.evsavan.zalravio.core.R
import javax.inject.Inject

class ZalravioUrlHandlerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ZalravioUrlHandler {
    /**
     * runCatching turns any exception from parsing or startActivity into a failed Result, for
     * example when no app handles the link.
     */
    override fun open(link: String, withToast: Boolean) = runCatching {
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            // NEW_TASK is required because startActivity is called on an application context, not
            // an Activity.
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
        }.let(context::startActivity)
    }.onFailure { error ->
        if(withToast) {
            Toast.makeText(context, context.getText(R.string.open_link_error), Toast.LENGTH_LONG)
                .show()
        }

        logE(TAG, error.stackTraceToString())
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    companion object {
        const val TAG = "OpenUrlHelper"
    }
}
