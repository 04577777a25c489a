package io.evsavan.zalravio.appcomponent.data.provider

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getTranslation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FCTypesProvider @Inject constructor() : IFCTypesProvider {
    private val fcTypesFlow = MutableStateFlow<List<ZalravioCameraType>?>(null)
    override val fcTypes: StateFlow<List<ZalravioCameraType>?> = fcTypesFlow.asStateFlow()

    override fun setFCTypes(fcTypes: List<ZalravioCameraType>) {
        fcTypesFlow.value = fcTypes
    }

    override fun getModelName(modelId: String): String? =
        fcTypes.value?.firstOrNull { it.modelId == modelId }?.getTranslation()?.modelName

    override fun getImageUrl(modelId: String): String? =
        fcTypes.value?.firstOrNull { it.modelId == modelId }?.imgUrl

    override fun getAllDiscoveryPorts(): Set<Int> =
        fcTypes.value?.mapNotNull { it.discoveryPort }?.toSet().orEmpty()
}
