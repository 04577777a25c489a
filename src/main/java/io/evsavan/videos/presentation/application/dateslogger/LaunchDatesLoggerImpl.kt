/*
 * Stores a first-launch timestamp in Preferences and sends one-off analytics events measured from
 * it. The constructor reads that timestamp, or creates and saves it. logFirstTimeLaunchEvent
 * passes LogFirstLaunchOfApp a callback that sends FirstTimeLaunchEvent. logDaysToAnalytics sends
 * either the launch or the used day and week events. Each of those four events has its own boolean
 * preference: the event is sent only while its flag is false, and the flag is set to true right
 * after sending.
 */
package io.evsavan.videos.presentation.application.dateslogger

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication
import io.evsavan.videos.presentation.application.ApplicationLog
import io.evsavan.videos.presentation.application.LogFirstLaunchOfApp
import io.evsavan.videos.presentation.utils.DateUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.launch.FirstTimeLaunchEvent
import io.evsavan.videos.presentation.utils.analytics.events.launch.LaunchAfterFirstDayEvent
import io.evsavan.videos.presentation.utils.analytics.events.launch.LaunchAfterFirstWeekEvent
import io.evsavan.videos.presentation.utils.analytics.events.launch.UsedAfterFirstDayEvent
import io.evsavan.videos.presentation.utils.analytics.events.launch.UsedAfterFirstWeekEvent

import java.util.Date

class LaunchDatesLoggerImpl(
    private val prefs: Preferences,
    private val accountHolder: AccountHolder,
    private val getCountOfLaunchingApplication: GetCountOfLaunchingApplication,
    private val countOfLaunchingApp: CountOfLaunchingApp
) : LaunchDatesLogger {
    /**
     * Raw stored value, which is empty until a first launch date has been saved.
     */
    private val firstLaunchDate: String
    /**
     * This initializer must stay above the init block, because Kotlin runs initializers in textual
     * order and would otherwise reset the value set in init back to 0.
     */
    private var firstLaunchDateTimestamp: Long = 0L

    init {
        firstLaunchDate =
            prefs.getString("first_launch_day", "")
        // Must run after firstLaunchDate is assigned, since this method reads it.
        saveFirstLaunchDateToPreferences()
    }

    override fun logFirstTimeLaunchEvent() {
        LogFirstLaunchOfApp(
            getCountOfLaunchingApplication,
            countOfLaunchingApp,
            accountHolder,
            object : ApplicationLog {
                override fun logFirstLaunchOfApp() {
                    ZalravioAnalytics.getInstance().logEvent(FirstTimeLaunchEvent())
                }
            }
        ).execute()
    }

    /**
     * Each call checks the day event, then the week event. True never touches the launch flags,
     * and false never touches the used flags.
     */
    override fun logDaysToAnalytics(hasCameras: Boolean) {
        if (hasCameras) {
            logUsedAfterFirstDay()
            logUsedAfterFirstWeek()
        } else {
            logLaunchAfterFirstDay()
            logLaunchAfterFirstWeek()
        }
    }

    private fun saveFirstLaunchDateToPreferences() {
        // When the value is empty, the result of DateUtils.getStartOfDay for now is kept and saved
        // as a decimal string. Otherwise the stored string is parsed, and a non-numeric value
        // makes toLong throw NumberFormatException out of the constructor.
        if (firstLaunchDate.isEmpty()) {
            val currentDate = DateUtils.getStartOfDay(Date())

            firstLaunchDateTimestamp = currentDate.time

            prefs.saveString(
                "first_launch_day",
                firstLaunchDateTimestamp.toString()
            )
        } else {
            firstLaunchDateTimestamp = firstLaunchDate.toLong()
        }
    }

    private fun logLaunchAfterFirstDay() {
        // Strictly greater: with stored timestamp T, a call at T + 86,400,000 ms sends nothing,
        // while a call at T + 86,400,001 ms sends the event and sets the flag.
        if (!prefs.getBoolean("launch_after_first_day_event", false) && Date().time - firstLaunchDateTimestamp > ONE_DAY_MILLIS) {
            ZalravioAnalytics.getInstance().logEvent(LaunchAfterFirstDayEvent())
            prefs.setBoolean("launch_after_first_day_event", true)
        }
    }

    private fun logLaunchAfterFirstWeek() {
        if (!prefs.getBoolean("launch_after_first_week_event", false) && Date().time - firstLaunchDateTimestamp > ONE_DAY_MILLIS * COUNT_DAY_TO_WEEK_EVENT) {
            ZalravioAnalytics.getInstance().logEvent(LaunchAfterFirstWeekEvent())

            prefs.setBoolean("launch_after_first_week_event", true)
        }
    }

    private fun logUsedAfterFirstDay() {
        if (!prefs.getBoolean("used_after_first_day_event", false) && Date().time - firstLaunchDateTimestamp > ONE_DAY_MILLIS) {
            ZalravioAnalytics.getInstance().logEvent(UsedAfterFirstDayEvent())
            prefs.setBoolean("used_after_first_day_event", true)
        }
    }

    private fun logUsedAfterFirstWeek() {
        if (!prefs.getBoolean("used_after_first_week_event", false) && Date().time - firstLaunchDateTimestamp > ONE_DAY_MILLIS * COUNT_DAY_TO_WEEK_EVENT) {
            ZalravioAnalytics.getInstance().logEvent(UsedAfterFirstWeekEvent())

            prefs.setBoolean("used_after_first_week_event", true)
        }
    }

    companion object {
        const val COUNT_DAY_TO_WEEK_EVENT = 7
        /**
         * 86,400,000 ms as an Int. Times COUNT_DAY_TO_WEEK_EVENT it is 604,800,000, still below
         * Int.MAX_VALUE, and the Long subtraction widens it for the comparison.
         */
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000
    }
}
