/*
 * Backs a camera-type picker screen: it exposes the visible camera models as Orbit state, turns
 * user choices into navigation side effects and warms Glide's cache with secondary images. On
 * creation it collects the provider's flow while the container has subscribers, filters the models
 * and rebuilds the pending main image list on each emission. The init block starts a fetch only
 * when the provider holds no models yet. The result reaches state only through that collection.
 * The screen reports each loaded main image back, and once every pending URL is reported, start
 * and reset images are preloaded.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraCapability
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameras.domain.useCase.FetchFCModelsUseCase
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

@HiltViewModel
class SecurityCameraTypeSelectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    fetchFCModelsUseCase: FetchFCModelsUseCase,
    fcTypesProvider: IFCModelsProvider,
    private val permissionsChecker: PermissionsChecker,
) : ViewModel(), ContainerHost<SecurityCameraTypeSelectionViewModel.State, SecurityCameraTypeSelectionViewModel.Event> {

    /**
     * Main image URLs not yet reported as loaded; written by the flow collector and drained by
     * onMainImageLoaded, so a new emission restarts the countdown.
     */
    private val mainImageUrls = mutableListOf<String>()

    override val container: Container<State, Event> = viewModelScope.container(
        initialState = State(),
        onCreate = {
            intent {
                // Collection runs only while the screen is subscribed, so emissions are not
                // processed in the background.
                repeatOnSubscription {
                    fcTypesProvider.fcTypes.collect {
                        // A null emission stays null in state, meaning no list yet, which differs
                        // from an empty filtered list; e.g. three models with one hidden leave two
                        // in state.
                        val models = it?.filter { model ->
                            model.hidden != true &&
                                    model.modelId != null &&
                                    !model.translations.isNullOrEmpty()
                        }
                        mainImageUrls.clear()
                        mainImageUrls.addAll(models?.mapNotNull { it.imgUrl } ?: emptyList())
                        reduce {
                            state.copy(fcTypes = models?.toImmutableList())
                        }
                    }
                }
            }
        }
    )

    init {
        // The fetch result is not used here; it arrives through the provider flow collected in
        // onCreate.
        if (fcTypesProvider.fcTypes.value.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                fetchFCModelsUseCase()
            }
        }
    }

    fun onWifiRegistrationClick() = intent {
        // Without Wi-Fi scan permission the user is sent to the location permission screen first.
        if (permissionsChecker.wifiScanAllowed()) {
            postSideEffect(Event.NavToWifiSelection)
        } else {
            postSideEffect(Event.NavToLocationPermission)
        }
    }

    fun onTypeSelected(cameraType: ZalravioCameraModel) = intent {
        when {
            // Order matters: a model with both qrscan and wsdiscovery must match here before the
            // single-capability branches, otherwise it would always go to Wi-Fi registration. The
            // second check is reached only when the safe call above already found capabilities
            // non-null.
            cameraType.capabilities?.contains(ZalravioCameraCapability.qrscan) == true &&
                    cameraType.capabilities.contains(ZalravioCameraCapability.wsdiscovery) -> {
                postSideEffect(Event.NavToConnectionType(cameraType))
            }

            cameraType.capabilities?.contains(ZalravioCameraCapability.qrscan) == true -> {
                // Reached when qrscan is present but wsdiscovery is not.
                postSideEffect(Event.NavToWifiRegistration(cameraType))
            }

            cameraType.capabilities?.contains(ZalravioCameraCapability.wsdiscovery) == true -> {
                postSideEffect(Event.NavToWiredRegistration(cameraType))
            }

            else -> {
                // Covers null capabilities as well as models with neither capability.
                postSideEffect(Event.NavToCommonOnvifDeviceConnection)
            }
        }
    }

    // Кеширование изображений
    fun onMainImageLoaded(string: String) =
        intent {
            // Removal drops one occurrence, and an unknown URL is ignored, so a URL listed twice
            // must be reported twice before preloading starts.
            mainImageUrls.remove(string)
            if (mainImageUrls.isEmpty()) { // Все главные изображения загружены
                // E.g. one model with start and reset URLs plus one with only a reset URL gives
                // three URLs to preload.
                val additionalImages = state.fcTypes
                    ?.map { listOfNotNull<String>(it.startImageUrl, it.resetImageUrl) }
                    ?.flatten()

                if (!additionalImages.isNullOrEmpty()) {
                    preloadAdditionalImages(additionalImages)
                }
            }
        }

    fun preloadAdditionalImages(urls: List<String>) {
        for (url in urls) {
            // Uses the application context, so preloading into the cache is not bound to the
            // screen's lifecycle.
            Glide.with(context).load(url).preload()
        }
    }
    // Кеширование изображений

    data class State(
        val fcTypes: ImmutableList<ZalravioCameraModel>? = null,
    )

    sealed interface Event {
        data object NavToWifiSelection : Event

        data object NavToLocationPermission : Event

        data class NavToWifiRegistration(val cameraType: ZalravioCameraModel) : Event

        data class NavToConnectionType(val cameraType: ZalravioCameraModel) : Event

        data class NavToWiredRegistration(val cameraType: ZalravioCameraModel) : Event

        data object NavToCommonOnvifDeviceConnection : Event
    }
}
