/*
 * Enumerates the kinds of cart charge, each tied to a string resource for its display title. The
 * enum is Serializable, so its values can travel inside serialized objects.
 */
package io.evsavan.zalravio.billing.data.model

import androidx.annotation.StringRes

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

import io.evsavan.zalravio.core.R

import java.io.Serializable

enum class CartItemType(@StringRes val titleResId: Int) : Serializable {
    Recurring(R.string.subscription_cart_item_type_recurring),
    Fixed(R.string.subscription_cart_item_type_one_time_charge),
    ExternalCharge(R.string.subscription_cart_item_type_external_charge),
    Usage(R.string.subscription_cart_item_type_usage),
    Tax(R.string.subscription_cart_item_type_tax),
    ItemAdj(R.string.subscription_cart_item_type_refund),
    CreditAdj(R.string.subscription_cart_item_type_credit_adj),
    RepairAdj(R.string.subscription_cart_item_type_repair_adj),
    CbaAdj(R.string.subscription_cart_item_type_cba_adj),
    /**
     * Jackson maps unrecognized type names to this value instead of failing, but only when its
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled.
     */
    @JsonEnumDefaultValue
    Unknown(R.string.subscription_cart_item_type_unknown_type);

    companion object {
        private const val serialVersionUID = 2378L
    }
}
