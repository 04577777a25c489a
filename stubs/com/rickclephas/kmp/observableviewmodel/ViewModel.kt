// Stand-in for KMP-ObservableViewModel (com.rickclephas.kmp:kmp-observableviewmodel-core 1.0, Android): on androidx ViewModel.
package com.rickclephas.kmp.observableviewmodel

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as androidxViewModelScope
import kotlinx.coroutines.flow.MutableStateFlow as CoroutinesMutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The scope of a ViewModel, cancelled when the ViewModel is cleared. */
public class ViewModelScope internal constructor(viewModel: androidx.lifecycle.ViewModel) {
    internal val scope: CoroutineScope by lazy { viewModel.androidxViewModelScope }
}

public val ViewModelScope.coroutineScope: CoroutineScope get() = scope

public abstract class ViewModel : androidx.lifecycle.ViewModel() {
    public val viewModelScope: ViewModelScope = ViewModelScope(this)
}

/** A MutableStateFlow owned by the ViewModel (on Android a plain one). */
@Suppress("FunctionName")
public fun <T> MutableStateFlow(viewModelScope: ViewModelScope, value: T): MutableStateFlow<T> = CoroutinesMutableStateFlow(value)
