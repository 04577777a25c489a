/*
 * Maps push-notification data to activity intents and starts activities from a plain Context.
 * getIntentByNotificationData has a side effect: when the data carries a camera id, it starts the
 * router activity at once. It then resolves the click action separately into a Single that either
 * emits a survey intent or fails with NotificationNonHandledException. A caller can pass the
 * emitted intent to openActivity, which adds the new-task flag before starting it.
 */
package io.evsavan.videos.presentation.features.services

import android.content.Context
import android.content.Intent
import io.evsavan.videos.domain.exceptions.notification.NotificationNonHandledException
import io.evsavan.videos.presentation.features.router.view.RouterActivity
import io.evsavan.videos.presentation.features.survey.SurveyActivity
import io.reactivex.Single
import timber.log.Timber

class NotificationNavigatorImpl(
    private val context: Context
) : NotificationNavigator {

    override fun getIntentByNotificationData(remoteMessageData: Map<String, String>): Single<Intent> {
        // This runs before and apart from the click-action check. A message with both a camera id
        // and show_survey opens the router screen and still returns the survey intent.
        remoteMessageData[CAMERA_ID]?.let { cameraId ->
            openActivity(
                RouterActivity.getRouterIntentToCameraPhone(
                    context,
                    cameraId
                )
            )
        }

        // A missing click_action, any action other than show_survey, and show_survey without
        // survey_url all end in the same NotificationNonHandledException. Only the missing-URL
        // case is logged.
        return remoteMessageData[CLICK_ACTION]?.let { clickAction ->
            when (clickAction) {
                SHOW_SURVEY_ACTION -> {
                    remoteMessageData[SURVEY_URL]?.let { surveyUrl ->
                        Single.just(SurveyActivity.getIntent(context, surveyUrl))
                    } ?: kotlin.run {
                        Timber.tag(TAG)
                            .e("Notification with survey click action hasn't url body")
                        Single.error(NotificationNonHandledException())
                    }
                }
                else -> {
                    Single.error(NotificationNonHandledException())
                }
            }
        } ?: kotlin.run {
            Single.error(NotificationNonHandledException())
        }
    }

    override fun openActivity(intent: Intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context that is
        // not an Activity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "NotificationNavigator"
        private const val CLICK_ACTION = "click_action"
        private const val CAMERA_ID = "CameraId"
        private const val SHOW_SURVEY_ACTION = "show_survey"
        private const val SURVEY_URL = "survey_url"
    }
}
