package io.evsavan.zalravio.appcomponent.data.provider

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import kotlinx.coroutines.flow.StateFlow

/**
 * The camera types fetched from the cloud; lookups by model id give null while none are loaded.
 */
interface IFCTypesProvider {
    val fcTypes: StateFlow<List<ZalravioCameraType>?>
    fun setFCTypes(fcTypes: List<ZalravioCameraType>)
    fun getModelName(modelId: String): String?
    fun getImageUrl(modelId: String): String?
    fun getAllDiscoveryPorts(): Set<Int>
}
