/*
 * Payment request bundling contact details, camera plans, a nullable amount, legal entity and bank
 * account.
 */
package io.evsavan.zalravio.billing.data.model

import java.math.BigDecimal

data class CreatePaymentRequest(
  val email: String,
  val phone: String,
  val cameraPlans: List<CreateInvoiceItem>,
  val amount: BigDecimal?,
  val legalEntity: LegalEntity,
  val bankAccount: BankAccount,
  val requisitesFileUrls: List<String> = emptyList()
)
