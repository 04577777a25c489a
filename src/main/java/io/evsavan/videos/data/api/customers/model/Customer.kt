package io.evsavan.videos.data.api.customers.model

/** The signed-in customer's profile. */
data class Customer(
    val name: String? = null,
    val locale: String? = null
)
