/*
 * Invoice file upload request that carries only the file name.
 */
package io.evsavan.zalravio.billing.data.model

data class InvoiceFileUploadRequest(
  val fileName: String
)
