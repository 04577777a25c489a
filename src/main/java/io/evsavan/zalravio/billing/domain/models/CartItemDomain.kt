/*
 * Carries one cart item's camera, plan, amount, item type and date range as a Serializable value,
 * and renders that range as display text.
 */
package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CartItemType

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CartItemDomain(
    val cameraId: String?,
    val cameraTitle: String?,
    val amount: Double?,
    val startDate: Date?,
    val endDate: Date?,
    val planName: String?,
    val planTitle: String?,
    val itemType: CartItemType?
) : Serializable {

    /**
     * Formats each non-null date as dd.MM.yyyy in the default locale and joins them with " - ", so
     * both dates give "start - end", one gives a single date and none gives an empty string.
     */
    fun getDatePeriod(): String {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val dates = arrayListOf<String>()
        startDate?.let {
            dates.add(dateFormat.format(it))
        }
        endDate?.let {
            dates.add(dateFormat.format(it))
        }

        return dates.joinToString(separator = " - ")
    }


    companion object {
        /**
         * Pins the serialization version rather than letting one be computed from the class shape.
         */
        private const val serialVersionUID = 6782L
    }
}
