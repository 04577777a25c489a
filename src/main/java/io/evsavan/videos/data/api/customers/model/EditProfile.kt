package io.evsavan.videos.data.api.customers.model

/** PATCH body for the profile; a null field is left as it is. */
data class EditProfile(
    val name: String? = null,
    val locale: String? = null
)
