/*
 * Holds a title and a toolbar as state flows, each seeded from an open getter that returns null
 * unless a subclass overrides it.
 */
package io.zalravio.kmpsharedpresentation.library.viewmodels

import com.rickclephas.kmp.observableviewmodel.MutableStateFlow
import com.rickclephas.kmp.observableviewmodel.ViewModel
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel

open class SceneViewModel : ViewModel() {

    /**
     * Lazy creation means initialTitle is first read when titleState is used, after any subclass
     * is fully constructed, so its override takes effect.
     */
    val titleState by lazy { MutableStateFlow(viewModelScope, initialTitle) }

    val toolbarState by lazy { MutableStateFlow(viewModelScope, initialToolbar) }

    open val initialTitle: StringDesc?
        get() = null

    open val initialToolbar: ToolbarViewModel?
        get() = null
}
