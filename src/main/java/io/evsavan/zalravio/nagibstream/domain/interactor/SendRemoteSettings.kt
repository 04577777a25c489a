/*
 * Sends the given camera settings to the remote side through the interactor. It then stores true
 * or false on the shared synchronisation runnable to show whether the call succeeded.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logD
import io.evsavan.zalravio.camerasettings.model.CameraSettings

class SendRemoteSettings(private val runnable: SettingsSynchronisationRunnable, private var settings: CameraSettings, private var interactor: NagibStreamInteractor) {

    suspend fun run() {
        logD("NagibStreamInteractor", "sendRemoteSettings counter=${runnable.needSetRemoteSettingsCounter} $settings")
        var result = settings.let {
            // Any exception from the call is reported to Crashlytics and turned into false instead
            // of propagating out of run.
            try {
                interactor.setRemoteSettings(it)
                return@let true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return@let false
            }
        }
        runnable.setRemoteSettingsResult = result
    }
}
