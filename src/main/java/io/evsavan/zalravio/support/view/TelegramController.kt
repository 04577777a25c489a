/*
 * Opens the configured Telegram link in an external app, and reports any failure through a toast,
 * the log and Crashlytics.
 */
package io.evsavan.zalravio.support.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.R
import io.evsavan.common.log.logE
import javax.inject.Inject

class TelegramController @Inject constructor(
    @ApplicationContext private val context: Context,
) : ITelegramController {

    override fun open() {
        val urlTelegram = context.getString(R.string.telegram_link)
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlTelegram))
            // Required because the context is the application context, which has no activity task
            // to start into.
            intent.flags += Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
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
        const val TAG = "TelegramController"
    }
}
