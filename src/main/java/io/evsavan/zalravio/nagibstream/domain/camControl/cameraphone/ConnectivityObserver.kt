/*
 * Watches network connectivity through ReactiveNetwork and hands each update to a
 * ConnectivityCollector bound to the controller's local camera.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.application.ZalravioApplication
import ru.beryukhov.reactivenetwork.ReactiveNetwork

class ConnectivityObserver(private val controller: CameraphoneController) {
    suspend fun observe() {
        // The context is read from ZalravioApplication.sInstance each time observe is called.
        ReactiveNetwork()
            .observeNetworkConnectivity(ZalravioApplication.sInstance.applicationContext)
            .collect(ConnectivityCollector(controller))
    }
}
