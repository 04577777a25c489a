/*
 * Backs an editable camera name field. Every name the repository emits overwrites the field, user
 * edits replace it locally, and saveChanges sends the current text to the repository.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CameraRenamingViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
): ViewModel() {
    /**
     * Resolved on first use; throws CameraIsNotSelectedException if no camera is selected at that
     * moment.
     */
    private val cameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private val _name = MutableStateFlow(TextFieldValue())
    val name = _name.asStateFlow()

    init {
        viewModelScope.launch {
            cameraRepository.cameraNameStateFlow.collect {
                // A new repository name discards any unsaved edit and resets the selection to the
                // TextFieldValue default.
                _name.value = TextFieldValue(it)
            }
        }
    }

    fun updateName(name: TextFieldValue) {
        _name.value = name
    }

    fun saveChanges() {
        cameraRepository.onViewRenameRequested(name.value.text)
    }
}
