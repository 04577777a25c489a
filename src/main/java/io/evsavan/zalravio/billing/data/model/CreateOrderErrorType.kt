/*
 * Lists the reasons an order can fail, each mapped to a string resource holding its user-facing
 * message. The same type serves both the whole order and individual camera items.
 */
package io.evsavan.zalravio.billing.data.model

import androidx.annotation.StringRes

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

import io.evsavan.zalravio.core.R

enum class CreateOrderErrorType(
    @StringRes val messageResId: Int
) {
    InvalidData(R.string.subscription_cart_error_invalid_data),
    InsufficientFunds(R.string.subscription_cart_error_insufficient_funds),
    PlanNotFound(R.string.subscription_cart_error_plan_not_found),
    CameraNotFound(R.string.subscription_cart_error_camera_not_found),
    PartiallyFailed(R.string.subscription_cart_error_partially_failed),
    Failed(R.string.subscription_cart_error_failed),
    Forbidden(R.string.subscription_cart_error_forbidden),

    /**
     * Jackson maps unrecognized error names here only when its
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled.
     */
    @JsonEnumDefaultValue
    Unknown(R.string.subscription_cart_error_unknown)
}
