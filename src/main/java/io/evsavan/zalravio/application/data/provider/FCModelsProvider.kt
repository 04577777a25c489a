/*
 * Caches camera models in a StateFlow that setFCModels replaces and clear resets to null. Each
 * lookup reads whatever list is current at the moment of the call.
 */
package io.evsavan.zalravio.application.data.provider

import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FCModelsProvider @Inject constructor() : IFCModelsProvider {
    private val fcTypesFlow = MutableStateFlow<List<ZalravioCameraModel>?>(null)
    override val fcTypes: StateFlow<List<ZalravioCameraModel>?> = fcTypesFlow.asStateFlow()

    override fun setFCModels(fcTypes: List<ZalravioCameraModel>) {
        fcTypesFlow.value = fcTypes
    }

    override fun clear() {
        fcTypesFlow.value = null
    }

    /**
     * Returns null when no list is set, when no id matches, or when getTranslation yields null.
     * With duplicate ids, the first match wins.
     */
    override fun getModelName(modelId: String): String? {
        return fcTypes.value?.firstOrNull { it.modelId == modelId }?.getTranslation()?.modelName
    }

    override fun getImageUrl(modelId: String): String? {
        return fcTypes.value?.firstOrNull { it.modelId == modelId }?.imgUrl
    }

    /**
     * Ports 5000, null and 5000 yield {5000}, and a null list yields an empty set.
     */
    override fun getAllDiscoveryPorts(): Set<Int> {
        return fcTypes.value
            ?.mapNotNull { it.discoveryPort }
            ?.toSet()
            .orEmpty()
    }
}
