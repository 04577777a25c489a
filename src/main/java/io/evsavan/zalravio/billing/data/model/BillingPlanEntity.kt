/*
 * Room table of billing plans, keyed by the plan name, so each name appears only once.
 */
package io.evsavan.zalravio.billing.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.evsavan.zalravio.billing.domain.models.PlanPeriod

@Entity(tableName = BillingPlanEntity.TABLE_NAME)
data class BillingPlanEntity(
    @PrimaryKey val name: String,
    val title: String,
    val productName: String? = null,
    val priceList: String? = null,
    val archiveDepth: Int,
    val billingPeriod: PlanPeriod,
    val price: Double = 0.0,
    val currency: String,
    val trial: Boolean?
) {
    /**
     * Constants let queries name the table and its key column without repeating the strings.
     */
    companion object {
        const val TABLE_NAME = "BillingPlan"
        const val NAME = "name"
    }
}
