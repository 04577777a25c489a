/*
 * Lists the states a created order can report, passed through to the domain unchanged.
 */
package io.evsavan.zalravio.billing.data.model

enum class CreateOrderStatus {
  Pending,
  Applied,
  FailedToCredit,
  FailedToChangePlans
}
