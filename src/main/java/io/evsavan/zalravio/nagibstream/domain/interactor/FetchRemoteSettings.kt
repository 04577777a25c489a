/*
 * Fetches the remote settings through the interactor and stores the result on the shared
 * synchronisation runnable.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

class FetchRemoteSettings(val runnable: SettingsSynchronisationRunnable, private var interactor: NagibStreamInteractor) {
    suspend fun run() {
        val result = interactor.getRemoteSettings()
        runnable.getRemoteSettingResult = result
    }
}
