/*
 * One premium feature entry: image and primary text are required, while code and secondary text
 * are optional.
 */
package io.evsavan.zalravio.warmup.data

data class PremiumFeatureResponse(
    val code: String? = null,
    val image: String,
    val primaryText: String,
    val secondaryText: String? = null,
)
