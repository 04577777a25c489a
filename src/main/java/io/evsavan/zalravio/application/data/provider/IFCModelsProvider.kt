/*
 * Declares a store of camera models with lookups by model id. It is observed as a StateFlow that
 * is null until a list is set and again after clear.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import kotlinx.coroutines.flow.StateFlow

interface IFCModelsProvider {

    val fcTypes: StateFlow<List<ZalravioCameraModel>?>

    fun clear()

    fun setFCModels(fcTypes: List<ZalravioCameraModel>)

    fun getModelName(modelId: String): String?

    fun getImageUrl(modelId: String): String?

    fun getAllDiscoveryPorts(): Set<Int>
}
