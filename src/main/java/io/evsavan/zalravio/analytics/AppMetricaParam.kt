/*
 * Parameter keys and their allowed string values for AppMetrica events. For example, SOURCE pairs
 * with a SourceValue such as DASHBOARD, and PAYMENT_METHOD pairs with a PaymentMethodValue such as
 * SBP.
 */
package io.evsavan.zalravio.analytics

object AppMetricaParam {

    object PaymentMethodValue {

        const val NEW_BANK_CARD = "new_bank_card"
        const val SAVED_BANK_CARD = "saved_bank_card"
        const val INVOICE = "invoice"
        const val SBP = "sbp"
    }

    object SourceValue {

        const val CAMERA = "camera"
        const val CAMERA_SETTINGS = "camera_settings"
        const val DASHBOARD = "dashboard"
    }

    const val PLAN_NAME = "plan_name"

    const val SOURCE = "source"

    const val PAYMENT_METHOD = "payment_method"
}
