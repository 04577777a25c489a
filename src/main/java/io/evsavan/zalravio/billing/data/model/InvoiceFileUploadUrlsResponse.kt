/*
 * Upload-target response with a post URL, a get URL, an object key and form fields, each bound to
 * its JSON key.
 */
package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InvoiceFileUploadUrlsResponse(
  @param:JsonProperty("postUrl") @field:JsonProperty("postUrl") val postUrl: String,
  @param:JsonProperty("getUrl") @field:JsonProperty("getUrl") val getUrl: String,
  @param:JsonProperty("objectKey") @field:JsonProperty("objectKey") val objectKey: String,
  @param:JsonProperty("formData") @field:JsonProperty("formData") val formData: Map<String, String> = emptyMap()
)
