/*
 * Kinds of onboarding message, matched against the JSON type field by the exact string on each
 * @JsonProperty.
 */
package io.evsavan.zalravio.onboarding.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class OnboardingMessageType {
    /**
     * The spellings are case-sensitive and mixed: Purchase, RestorePurchases and Navigate start
     * with a capital letter, while the rest are camelCase. A new constant must copy the sender's
     * string exactly.
     */
    @JsonProperty("Purchase")
    Purchase,
    @JsonProperty("RestorePurchases")
    RestorePurchases,
    @JsonProperty("analytics")
    Analytics,
    @JsonProperty("Navigate")
    Navigate,
    @JsonProperty("storeProducts")
    StoreProducts,
    @JsonProperty("purchaseFailed")
    PurchaseFailed,
    @JsonProperty("purchaseRestorationFailed")
    PurchaseRestorationFailed,
    @JsonProperty("purchaseSuccess")
    PurchaseSuccess,
    @JsonProperty("share")
    Share,
    /**
     * Shares its name with the HttpRequest data class in this package, so code that uses both must
     * qualify one of them.
     */
    @JsonProperty("httpRequest")
    HttpRequest,
    @JsonProperty("httpResponse")
    HttpResponse
}
