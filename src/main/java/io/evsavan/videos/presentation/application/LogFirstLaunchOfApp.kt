/*
 * Reports the app's first launch only when no launch has been counted yet and no access token is
 * stored. The launch count use case runs on every call.
 */
package io.evsavan.videos.presentation.application

import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication

class LogFirstLaunchOfApp(
    private val getCountOfLaunchingApplication: GetCountOfLaunchingApplication,
    private val countOfLaunchingApp: CountOfLaunchingApp,
    private val accountHolder: AccountHolder,
    private val applicationLog: ApplicationLog
) {

    fun execute() {

        val isFirstLaunch = getCountOfLaunchingApplication.execute() == 0

        val isLoggedOut = accountHolder.accessToken == null

        if (isFirstLaunch && isLoggedOut) {
            applicationLog.logFirstLaunchOfApp()
        }

        // Runs after the check, so the check sees the count as it was before this call.
        countOfLaunchingApp.execute()
    }
}
