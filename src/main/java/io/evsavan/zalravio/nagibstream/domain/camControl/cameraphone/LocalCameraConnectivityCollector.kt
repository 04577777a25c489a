/*
 * The collecting end of a connectivity flow. Each Connectivity value reaches owner.localCamera in
 * arrival order, and emit returns only after setNetworkConnectivity returns, so the next value
 * waits.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import kotlinx.coroutines.flow.FlowCollector
import ru.beryukhov.reactivenetwork.Connectivity

class LocalCameraConnectivityCollector(
  private val owner: CameraphoneController
) : FlowCollector<Connectivity> {
  /**
   * Every connectivity change is passed straight to the local camera, with no filtering of
   * repeated values.
   */
  override suspend fun emit(value: Connectivity) {
    owner.localCamera.setNetworkConnectivity(value)
  }
}
