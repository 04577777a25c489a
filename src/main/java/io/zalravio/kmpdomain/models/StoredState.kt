package io.zalravio.kmpdomain.models

import kotlinx.serialization.Serializable

/**
 * Small app state kept on the device between launches; use cases change it in place and save it.
 */
@Serializable
data class StoredState(
    var signInTermsCheckboxState: Boolean = false,
)
