/*
 * Builds a storage breakdown for the primary volume and this app, as fractions and formatted
 * sizes, and publishes it as a state flow. It also clears caches on request. The state is computed
 * once at construction. clearCache deletes the cached files, image cache and stream buffer,
 * recomputes the state, then emits a one-off event with the freed size.
 */
package io.evsavan.zalravio.storageAndCache

import android.content.Context
import android.text.format.Formatter
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.file.FileManager
import io.evsavan.zalravio.application.utils.storage.Storage
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StorageAndCacheViewModel @Inject constructor(
    private val imageCacheRepo: IImageCacheRepository,
    private val fileManager: FileManager,
    private val streamInteractor: INagibStreamInteractor,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<Event>()
    val eventFlow = _eventFlow.asSharedFlow()

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    init {
        calculateState()
    }

    private fun calculateState() {
        val appSize = fileManager.getAppSize()
        // If no primary volume is found, the state keeps its previous value, which at first is all
        // zeros and empty strings.
        val storageStats = Storage.getPrimaryStorageVolume() ?: return

        val usedStorage = storageStats.usedSpace
        // Cache and data fractions are shares of total space, so 1 GB of cache on 64 GB gives
        // 0.015625. Used size excludes app data and cache: 10 GB used minus 2 GB and 1 GB gives 7
        // GB.
        val appSystemData = appSize.data

        val newState = State(
            usedStoragePercentage = storageStats.usedSpacePercentage,
            freeStoragePercentage = storageStats.freeSpacePercentage,
            appCachePercentage = (appSize.cache.toFloat() / storageStats.totalSpace),
            appDataPercentage = (appSystemData.toFloat() / storageStats.totalSpace),
            usedStorageSize = (usedStorage - appSize.data - appSize.cache).absoluteValue.readableSize(),
            appCacheSize = appSize.cache.readableSize(),
            appDataSize = appSize.data.readableSize(),
            freeStorageSize = storageStats.freeSpace.readableSize()
        )
        _state.value = newState
    }

    fun clearCache() = viewModelScope.launch {
        // Only this returned size is reported, so image cache and buffer bytes are not counted.
        val sizeBeforeDeletion = fileManager.clearCachedFiles()
        imageCacheRepo.clearImagesCache()
        // A null buffer counts as zero, so clearBuffer runs only when bytes are positive.
        if ((streamInteractor.bufferBytes ?: 0L) > 0L) {
            streamInteractor.clearBuffer()
        }
        // The state is recomputed before the event is emitted, so collectors already see the freed
        // space.
        calculateState()
        _eventFlow.emit(Event.CacheCleared(sizeBeforeDeletion.readableSize()))
    }

    sealed interface Event {
        data class CacheCleared(val clearedSize: String) : Event
    }

    data class State(
        val usedStoragePercentage: Float = 0f,
        val freeStoragePercentage: Float = 0f,
        val appCachePercentage: Float = 0f,
        val appDataPercentage: Float = 0f,
        val usedStorageSize: String = "",
        val freeStorageSize: String = "",
        val appCacheSize: String = "",
        val appDataSize: String = ""
    )

    private fun Long.readableSize(): String {
        return Formatter.formatFileSize(context, this)
    }
}
