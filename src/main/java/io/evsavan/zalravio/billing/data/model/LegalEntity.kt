/*
 * Legal entity record of five required string fields.
 */
package io.evsavan.zalravio.billing.data.model

data class LegalEntity(
  val ceo: String,
  val name: String,
  val inn: String,
  val kpp: String,
  val ogrn: String
)
