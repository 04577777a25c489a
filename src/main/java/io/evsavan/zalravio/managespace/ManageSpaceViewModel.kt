/*
 * Clears cached files and the image cache on request, then reports the freed size as a readable
 * string on a shared event flow. The size comes only from the file manager's clear call. App size
 * is read straight from the file manager.
 */
package io.evsavan.zalravio.managespace

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository
import io.evsavan.zalravio.application.utils.file.FileManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ManageSpaceViewModel @Inject constructor(
    private val imageCacheRepo: IImageCacheRepository,
    private val fileManager: FileManager,
) : BaseViewModel() {

    private val _eventFlow = MutableSharedFlow<Event>()
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * The flow has no replay or buffer, so a CacheCleared event emitted while nothing is
     * collecting is lost.
     */
    fun clearCache(): Job = viewModelScope.launch {
        val cacheSize = fileManager.clearCachedFiles()
        imageCacheRepo.clearImagesCache()
        _eventFlow.emit(Event.CacheCleared(cacheSize.readableSize()))
    }

    fun getAppSize(): FileManager.AppSize = fileManager.getAppSize()

    // Formats a byte count with decimal (SI) units: B, kB, MB, GB
    private fun Long.readableSize(): String {
        if (this < 1000) return "$this B"
        var s = this
        val ci: CharacterIterator = StringCharacterIterator("kMG")
        // The threshold 999999 lifts a value to the next unit once it would show as 1000.0. For
        // example, 999999 becomes 999 and 'M', and prints as "1.0 MB". 2500000 becomes 2500 and
        // 'M', and prints as "2.5 MB".
        while (s >= 999999) {
            s /= 1000
            ci.next()
        }
        // With no loop pass, 1500 prints as "1.5 kB" because the iterator is still on 'k'.
        return String.format("%.1f %cB", s / 1000.0, ci.current())
    }

    sealed interface Event {
        data class CacheCleared(val clearedSize: String) : Event
    }
}
