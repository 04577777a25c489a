/*
 * Carries a deeplink string, its destination and a deferred flag; toString leaves the destination
 * out.
 */
package io.evsavan.zalravio.deeplink.models.domain

data class DeeplinkDomainBean(
    val isDeferred: Boolean = false,
    val deeplink: String,
    val destination: ApplicationDestination
) {

    override fun toString(): String {
        return "isDeferred=${isDeferred},deeplink=${deeplink}"
    }
}
