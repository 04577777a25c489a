/*
 * Shows a web page in a full-screen `WebView` with a done button that closes the screen. The URL
 * reaches the activity only through the intent extra that `getIntent` writes and `onCreate` reads.
 */
package io.evsavan.videos.presentation.features.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivitySurveyBinding

class SurveyActivity : AppCompatActivity() {

    companion object {

        /**
         * `getIntent` writes and `onCreate` reads the URL under this same key, so the two must
         * stay in step.
         */
        private const val URL_INTENT_DATA = "URL"
        const val SURVEY_CLICK_ACTION_ID = "show_survey"
        const val SURVEY_URL_ID = "survey_url"
        const val SURVEY_URL_NOT_FOUND_MESSAGE =
            "Notification with survey click action hasn't url body"

        /**
         * `FLAG_ACTIVITY_NEW_TASK` is required by Android when an activity is started from a
         * context that is not an activity, such as a service or notification handler.
         */
        fun getIntent(sender: Context, url: String): Intent {
            val intent = Intent(sender, SurveyActivity::class.java)
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(URL_INTENT_DATA, url)
            return intent
        }
    }

    private lateinit var bindings: ActivitySurveyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_survey)
        bindings.doneButton.setOnClickListener { finish() }
        bindings.webView.apply {
            // If the extras bundle or the URL entry is missing, the fallback string is handed to
            // `loadUrl` as is.
            val url = intent.extras?.getString(URL_INTENT_DATA) ?: ""
            loadUrl(url)
            // Wide viewport plus overview mode fits the page to the screen width; pinch zoom stays
            // enabled while the on-screen zoom buttons are hidden.
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                setSupportZoom(true)
                defaultTextEncodingName = "utf-8"
            }
        }
    }
}
